/*
 * Shows the in-progress toast on the handler thread when a matching download is at public status 1
 * or 2 and no sink callback was given.
 */
package com.drarivo.sdk.download.providers;

import com.download.resources.Strings;
import com.drarivo.sdk.download.utils.ToastUtils;

class ShowDownloadingRunnable implements Runnable {
    final DownloadStatusThread owner;

    ShowDownloadingRunnable(DownloadStatusThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.show(owner.context, Strings.drarivo_sdk_download_ing);
    }
}
