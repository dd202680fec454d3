/*
 * Forwards a positive-button click to its callback along with the owning dialog. A null callback
 * makes the click do nothing, and the dialog is not dismissed here.
 */
package com.drarivo.sdk.download.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final DownloadAlertDialog dialog;
    final DialogCallback callback;

    PositiveClickListener(DownloadAlertDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onAction(dialog);
        }
    }
}
