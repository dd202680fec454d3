/*
 * Calls the sink callback's onDownloading on the handler thread when a matching download is at
 * public status 1 or 2.
 */
package com.drarivo.sdk.download.providers;

class FinishCallbackRunnable implements Runnable {
    final DownloadStatusThread owner;

    FinishCallbackRunnable(DownloadStatusThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sinkCallbacks.onDownloading();
    }
}
