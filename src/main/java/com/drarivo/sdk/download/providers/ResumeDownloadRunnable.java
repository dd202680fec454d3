/*
 * Sets a row at public status 4 back to raw status 190 through the store's resume. It then shows
 * the begin toast, all on the handler thread.
 */
package com.drarivo.sdk.download.providers;

import com.download.resources.Strings;
import com.drarivo.sdk.download.utils.ToastUtils;

class ResumeDownloadRunnable implements Runnable {
    final DownloadStatusThread owner;
    final long id;

    ResumeDownloadRunnable(DownloadStatusThread owner, long id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        owner.store.resume(id);
        ToastUtils.show(owner.context, Strings.drarivo_sdk_downloaded_begin);
    }
}
