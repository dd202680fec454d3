package com.library.res;

/**
 * Dimensions of the download list, taken from the generated R.
 */
public final class Dimens {
    public static final int drarivo_sdk_download_checkmark_area = R.dimen.drarivo_sdk_download_checkmark_area;
}
