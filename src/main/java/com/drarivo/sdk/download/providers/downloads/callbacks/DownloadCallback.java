package com.drarivo.sdk.download.providers.downloads.callbacks;

public abstract class DownloadCallback {

    /**
     * Unlike the adapter, every subclass must implement this itself.
     */
    public abstract void onStart();

    /**
     * Called instead of the downloading toast when the URL is already pending or running.
     */
    public abstract void onDownloading();
}
