package com.download.resources;

/**
 * Styles of the download SDK, taken from the generated R.
 */
public final class Style {
    public static final int drarivo_sdk_download_alert_dialog = R.style.drarivo_sdk_download_alert_dialog;
}
