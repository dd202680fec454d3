/*
 * Used when no callback adapter was given. It installs the downloaded file when
 * DownloadFileUtils.shouldInstall accepts the path, and otherwise shows an already-downloaded
 * toast. It runs on the handler thread with the owner's context.
 */
package com.drarivo.sdk.download.providers;

import com.download.resources.Strings;
import com.drarivo.sdk.download.utils.DownloadFileUtils;
import com.drarivo.sdk.download.utils.ToastUtils;

class OpenApkFallbackRunnable implements Runnable {
    final DownloadStatusThread owner;
    final String path;

    OpenApkFallbackRunnable(DownloadStatusThread owner, String path) {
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
