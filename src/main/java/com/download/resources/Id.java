package com.download.resources;

/**
 * View ids of the download SDK's layouts, taken from the generated R.
 */
public final class Id {
    public static final int download_dialog_title_text = R.id.download_dialog_title_text;
    public static final int download_dialog_detail_text = R.id.download_dialog_detail_text;
    public static final int download_dialog_negative_text = R.id.download_dialog_negative_text;
    public static final int download_dialog_positive_text = R.id.download_dialog_positive_text;
}
