package com.drarivo.sdk.download.providers.downloads.callbacks;

public abstract class DownloadCallbackAdapter {

    public void onStart() {
        // do nothing
    }

    /**
     * Subclasses that do not override this are reported as inactive.
     */
    public boolean isActive() {
        return false;
    }

    public void onFinish() {
        // do nothing
    }

    /**
     * Asked after onStart for a finished download. Subclasses that do not override this go on to
     * the install attempt.
     */
    public boolean shouldRetry() {
        return false;
    }

    public void onRetry() {
        // do nothing
    }
}
