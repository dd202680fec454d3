/*
 * Constants that copy string resource ids out of the generated R. DownloadItemFactory labels list
 * rows with the status strings, keyed on public status codes, and uses the unknown-title string
 * when a row has no title.
 */
package com.download.resources;

/**
 * Strings of the download SDK, taken from the generated R.
 */
public final class Strings {
    public static final int drarivo_sdk_downloaded_begin = R.string.drarivo_sdk_downloaded_begin;
    public static final int drarivo_sdk_downloaded_already = R.string.drarivo_sdk_downloaded_already;
    public static final int drarivo_sdk_download_ing = R.string.drarivo_sdk_download_ing;
    public static final int drarivo_sdk_download_download_unknown_title = R.string.drarivo_sdk_download_download_unknown_title;
    /**
     * Label for public status 1. Running is used for 2, paused for 4 and success for 8.
     */
    public static final int drarivo_sdk_download_queued = R.string.drarivo_sdk_download_queued;
    public static final int drarivo_sdk_download_running = R.string.drarivo_sdk_download_running;
    public static final int drarivo_sdk_download_paused = R.string.drarivo_sdk_download_paused;
    public static final int drarivo_sdk_download_success = R.string.drarivo_sdk_download_success;
    /**
     * Label for every status other than 1, 2, 4 or 8, not only for failures.
     */
    public static final int drarivo_sdk_download_error = R.string.drarivo_sdk_download_error;
}
