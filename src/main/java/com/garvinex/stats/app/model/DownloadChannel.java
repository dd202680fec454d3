package com.garvinex.stats.app.model;

/**
 * How a recommended app was downloaded; direct is a download of the APK by the app itself.
 */
public enum DownloadChannel {
    direct
}
