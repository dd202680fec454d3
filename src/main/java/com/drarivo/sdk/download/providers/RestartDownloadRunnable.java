/*
 * Resets a row at public status 16 through the store's restart, clearing its progress and path. It
 * then shows the begin toast, all on the handler thread.
 */
package com.drarivo.sdk.download.providers;

import com.download.resources.Strings;
import com.drarivo.sdk.download.utils.ToastUtils;

class RestartDownloadRunnable implements Runnable {
    final DownloadStatusThread owner;
    final long id;

    RestartDownloadRunnable(DownloadStatusThread owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        owner.store.restart(id);
        ToastUtils.show(owner.context, Strings.drarivo_sdk_downloaded_begin);
    }
}
