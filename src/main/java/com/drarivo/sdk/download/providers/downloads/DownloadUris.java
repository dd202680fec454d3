package com.drarivo.sdk.download.providers.downloads;

import android.content.Context;
import android.net.Uri;

/**
 * The provider's authority is the app's package name followed by ".downloads", so each host app
 * has its own downloads table.
 */
public class DownloadUris {

    static final String MY_DOWNLOADS = "my_downloads";
    static final String ALL_DOWNLOADS = "all_downloads";

    static String authority(Context context) {
        return context.getPackageName() + ".downloads";
    }

    /**
     * The URI new rows are inserted under; rows are addressed by appending their id.
     */
    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + authority(context) + "/" + MY_DOWNLOADS);
    }

    /**
     * Reaches the same rows as getContentUri, under the path for every owner's downloads.
     */
    public static Uri getAlternateContentUri(Context context) {
        return Uri.parse("content://" + authority(context) + "/" + ALL_DOWNLOADS);
    }

    /**
     * Raw statuses 400–599 are failures, both HTTP errors and the local ones from 488 up.
     */
    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }
}
