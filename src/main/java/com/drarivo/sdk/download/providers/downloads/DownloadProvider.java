/*
 * Keeps download rows in one SQLite table and serves them through the ContentProvider calls. Each
 * call checks the first path segment against the two DownloadUris paths, and a two-segment URI
 * adds an _id clause to the caller's selection. Insert and update pass row ids to
 * DownloadTaskManager. Its tasks write their progress back through update on this same provider,
 * so callers and download threads share the table.
 */
package com.drarivo.sdk.download.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Holds the download rows behind DownloadUris. A row inserted, or updated back to status 190, has
 * its download started by DownloadTaskManager.
 */
public class DownloadProvider extends ContentProvider {

    private static final String TABLE = "downloads";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Only the helper is made here; SQLiteOpenHelper opens or creates the database file on the
        // first getReadableDatabase or getWritableDatabase call.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // A URI such as my_downloads/7 has two path segments and names one row; one segment names
        // the whole table.
        return isItem(uri) ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/download";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // The id clause is inlined as a literal, so selectionArgs bind only to placeholders in the
        // caller's selection.
        return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                selectionArgs, null, null, sortOrder);
    }

    /**
     * Fills in the state of a new pending download before the row is written, then starts it.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initial) {
        checkPath(uri);
        ContentValues values = new ContentValues(initial);
        // These are set after the copy, so they override any status, sizes, deleted flag or
        // lastmod the caller passed.
        values.put("status", 190);
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        values.put("deleted", 0);
        values.put("lastmod", System.currentTimeMillis());
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure, and then no task is started and the caller
        // gets null.
        if (id == -1) {
            return null;
        }
        DownloadTaskManager.getInstance().startDownload(getContext(), id);
        // The returned URI always uses the my_downloads path, even when the insert came in through
        // all_downloads.
        return ContentUris.withAppendedId(DownloadUris.getContentUri(getContext()), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String where = where(uri, selection);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = db.update(TABLE, values, where, selectionArgs);
        Integer status = values.getAsInteger("status");
        // getAsInteger gives null when status is absent or not convertible. Only an update that
        // sets status to 190 starts tasks, so the task's own writes of 192, byte counts or final
        // codes never start another one.
        if (count > 0 && status != null && status == 190) {
            // Update returns only a count, so the matching ids are read back with the same
            // selection.
            Cursor cursor = db.query(TABLE, new String[]{"_id"}, where, selectionArgs, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    DownloadTaskManager.getInstance().startDownload(getContext(), cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, where(uri, selection), selectionArgs);
    }

    /**
     * Both paths reach every row. A trailing id narrows the selection to that row.
     */
    private static String where(Uri uri, String selection) {
        checkPath(uri);
        if (!isItem(uri)) {
            return selection;
        }
        // parseId reads the last segment, e.g. 7, and throws NumberFormatException if it is not a
        // number.
        String idClause = "_id = " + ContentUris.parseId(uri);
        // With a selection such as "status = ?" this gives "(_id = 7) AND (status = ?)".
        return TextUtils.isEmpty(selection) ? idClause
                : DatabaseUtils.concatenateWhere(idClause, selection);
    }

    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() == 2;
    }

    private static void checkPath(Uri uri) {
        // A URI with no path segments gets "", which matches neither path and is rejected.
        String path = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if (!path.equals(DownloadUris.MY_DOWNLOADS) && !path.equals(DownloadUris.ALL_DOWNLOADS)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The deleted default of 0 means rows written without that column still pass
            // DownloadQuery's "deleted != 1" filter.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uri TEXT, download_url TEXT, title TEXT, description TEXT, hint TEXT, "
                    + "_data TEXT, mimetype TEXT, destination INTEGER, notificationpackage TEXT, "
                    + "allowed_network_types INTEGER, visibility INTEGER, "
                    + "is_visible_in_downloads_ui INTEGER, status INTEGER, control INTEGER, "
                    + "no_integrity INTEGER, total_bytes INTEGER, current_bytes INTEGER, "
                    + "lastmod INTEGER, deleted INTEGER NOT NULL DEFAULT 0, primary_key TEXT, "
                    + "is_need_post_data TEXT, apk_package_name TEXT, other_key TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so every stored download row is lost.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
