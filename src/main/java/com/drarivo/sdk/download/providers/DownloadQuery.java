package com.drarivo.sdk.download.providers;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Selects every row not marked deleted, newest first. Rows with the same modification time keep
 * the order of insertion reversed.
 */
public class DownloadQuery {

    Cursor runQuery(ContentResolver resolver, String[] projection, Uri uri) {
        return resolver.query(uri, projection, "deleted != 1", null, "lastmod DESC, _id DESC");
    }
}
