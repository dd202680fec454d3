/*
 * Callback that a dialog button invokes, receiving the dialog that was clicked.
 */
package com.drarivo.sdk.download.dialog;

import android.app.Dialog;

public interface DialogCallback {
    public void onAction(Dialog dialog);
}
