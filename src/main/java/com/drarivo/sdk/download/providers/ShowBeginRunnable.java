/*
 * Shows the begin toast on the handler thread; the status thread posts it just before inserting a
 * new download row.
 */
package com.drarivo.sdk.download.providers;

import com.download.resources.Strings;
import com.drarivo.sdk.download.utils.ToastUtils;

class ShowBeginRunnable implements Runnable {
    final DownloadStatusThread owner;

    ShowBeginRunnable(DownloadStatusThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.show(owner.context, Strings.drarivo_sdk_downloaded_begin);
    }
}
