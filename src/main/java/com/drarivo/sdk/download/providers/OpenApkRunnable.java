/*
 * Performs the same install-or-toast step as the fallback. It is posted after onStart when the
 * adapter's shouldRetry returns false, and it uses the owner's context on the handler thread.
 */
package com.drarivo.sdk.download.providers;

import com.download.resources.Strings;
import com.drarivo.sdk.download.utils.DownloadFileUtils;
import com.drarivo.sdk.download.utils.ToastUtils;

class OpenApkRunnable implements Runnable {
    final DownloadStatusThread owner;
    final String path;

    OpenApkRunnable(DownloadStatusThread owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        if (DownloadFileUtils.shouldInstall(path)) {
            DownloadFileUtils.install(owner.context, path);
        } else {
            ToastUtils.show(owner.context, Strings.drarivo_sdk_downloaded_already);
        }
    }
}
