/*
 * Calls the adapter's onRetry on the handler thread when a finished download should be retried.
 */
package com.drarivo.sdk.download.providers;

class RetryTaskRunnable implements Runnable {
    final DownloadStatusThread owner;

    RetryTaskRunnable(DownloadStatusThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callbacks.onRetry();
    }
}
