package com.download.resources;

/**
 * Layouts of the download SDK, taken from the generated R.
 */
public final class Layout {
    public static final int drarivo_sdk_download_download_dialog_progress = R.layout.drarivo_sdk_download_download_dialog_progress;
    public static final int drarivo_sdk_download_list_item = R.layout.drarivo_sdk_download_list_item;
}
