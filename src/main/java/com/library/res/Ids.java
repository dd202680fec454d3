package com.library.res;

/**
 * View ids of the download list item, taken from the generated R.
 */
public final class Ids {
    public static final int download_checkbox = R.id.download_checkbox;
    public static final int download_title = R.id.download_title;
    public static final int download_status = R.id.download_status;
}
