/*
 * Calls the adapter's onStart on the handler thread, posted ahead of either the retry or the open
 * step.
 */
package com.drarivo.sdk.download.providers;

class StartTaskRunnable implements Runnable {
    final DownloadStatusThread owner;

    StartTaskRunnable(DownloadStatusThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callbacks.onStart();
    }
}
