/*
 * Wraps the downloads content provider. It builds id selections for updates and deletes, inserts
 * requests, and exposes queries through DownloadCursor under public column names. contentUri is
 * shared by query, markDeleted, delete, pause, resume and restart, and setAlternateUri can switch
 * it, while insert always uses the default content URI. enqueueAsync hands the choice between
 * reusing a row and inserting one to a DownloadStatusThread, and delete and pause also stop
 * running tasks through DownloadTaskManager.
 */
package com.drarivo.sdk.download.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.drarivo.sdk.download.providers.downloads.DownloadTaskManager;
import com.drarivo.sdk.download.providers.downloads.DownloadUris;
import com.drarivo.sdk.download.providers.downloads.callbacks.DownloadCallback;
import com.drarivo.sdk.download.providers.downloads.callbacks.DownloadCallbackAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DownloadDataStore {

    /**
     * These are the names callers see through DownloadCursor, and their order fixes the public
     * column indexes.
     */
    static final String[] publicColumns = new String[]{"_id", "title", "description", "uri", "media_type", "total_size",
            "local_uri", "status", "reason", "bytes_so_far", "last_modified_timestamp",
            "primary_key", "is_need_post_data", "apk_package_name", "other_key", "download_url"
    };
    /**
     * This is the projection requested from the provider. DownloadCursor reads these columns by
     * name, so every internal name it uses must appear here.
     */
    private static final String[] internalColumns = new String[]{"_id", "title", "description", "uri", "mimetype", "total_bytes",
            "status", "current_bytes", "lastmod", "destination", "hint", "_data",
            "primary_key", "is_need_post_data", "apk_package_name", "other_key", "download_url"
    };

    /**
     * Public columns listed here are served as longs, and every other public column is served as a
     * string.
     */
    static final Set<String> aggregateColumns = new HashSet<String>(Arrays.asList("_id", "total_size",
            "status", "reason", "bytes_so_far", "last_modified_timestamp"));
    private ContentResolver resolver;
    private Uri contentUri = null;
    private String ownerPackage;
    private Context context;

    public DownloadDataStore(Context context, ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.ownerPackage = packageName;
        this.context = context;
        contentUri = DownloadUris.getContentUri(context);
    }

    /**
     * Builds one placeholder per id, joined by OR. Two ids, for example, give "(_id = ? OR _id = ?
     * )", and an empty array gives "()".
     */
    public static String buildIdSelection(long[] ids) {
        StringBuilder selection = new StringBuilder();
        selection.append("(");
        for (int i = 0; i < ids.length; ++i) {
            if (i > 0) selection.append("OR ");
            selection.append("_id");
            selection.append(" = ? ");
        }
        selection.append(")");
        return selection.toString();
    }

    /**
     * The arguments line up one to one with the placeholders from buildIdSelection.
     */
    public static String[] toIdArgs(long[] ids) {
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            args[i] = Long.toString(ids[i]);
        }
        return args;
    }

    /**
     * Sets deleted to 1 on the rows rather than removing them, and returns the provider's count of
     * updated rows.
     */
    public int markDeleted(long... ids) {
        if (null == ids || ids.length == 0) {
            throw new IllegalArgumentException("input param 'ids' can't be null");
        }
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
        return resolver.update(contentUri, values, buildIdSelection(ids), toIdArgs(ids));
    }

    public long enqueue(final Context context, final DownloadRequest req) {
        return enqueueAsync(context, req, null, null);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, and the status thread's results are posted there. The method returns 0 at once rather
     * than a download id.
     */
    public long enqueueAsync(final Context context, final DownloadRequest req, DownloadCallbackAdapter adapter, DownloadCallback sinkCallback) {
        DownloadQuery query = new DownloadQuery();
        Handler handler = new Handler();
        new DownloadStatusThread(this, query, req, adapter, handler, context, sinkCallback).start();
        return 0;
    }

    /**
     * Every Throwable is caught, so a failure in building the values, in the insert, or in parsing
     * the id leaves -100. A returned URI ending in 42, for example, gives 42.
     */
    public long insert(DownloadRequest request) {
        long downId = -100;
        try {
            ContentValues values = request.toContentValues(ownerPackage);
            Uri downloadUri = resolver.insert(DownloadUris.getContentUri(context), values);
            downId = Long.parseLong(downloadUri.getLastPathSegment());
        } catch (Throwable e) {
        }
        return downId;
    }

    /**
     * A null result from runQuery is returned as null rather than wrapped.
     */
    public Cursor query(DownloadQuery query) {
        Cursor underlyingCursor = query.runQuery(resolver, internalColumns, contentUri);
        return (underlyingCursor == null) ? null : new DownloadCursor(underlyingCursor, contentUri);
    }

    /**
     * Affects later queries and updates, but not insert.
     */
    public void setAlternateUri(boolean value) {
        if (value) {
            contentUri = DownloadUris.getAlternateContentUri(context);
        } else {
            contentUri = DownloadUris.getContentUri(context);
        }
    }

    /**
     * Running tasks are stopped first and the rows are then deleted; the provider's count of
     * deleted rows is returned.
     */
    public int delete(long... ids) {
        if (null == ids || ids.length == 0) {
            throw new IllegalArgumentException("input param 'ids' can't be null");
        }

        for (long id : ids) {
            DownloadTaskManager.getInstance().stopDownload(id);
        }

        return resolver.delete(contentUri, buildIdSelection(ids), toIdArgs(ids));
    }

    /**
     * Raw status 193 reads back through DownloadCursor as status 4 with reason 4. The tasks are
     * stopped after the rows are updated.
     */
    public void pause(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", 193);
        values.put("control", 1);
        values.put("no_integrity", 1);
        resolver.update(contentUri, values, buildIdSelection(ids), toIdArgs(ids));

        for (long id : ids) {
            DownloadTaskManager.getInstance().stopDownload(id);
        }
    }

    /**
     * Raw status 190 reads back through DownloadCursor as status 1, and control is cleared.
     */
    public void resume(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", 190);
        values.put("control", 0);
        resolver.update(contentUri, values, buildIdSelection(ids), toIdArgs(ids));
    }

    /**
     * Clears progress and the file path and sets status 190, so the row reads as status 1 with
     * total_size -1 and a null local_uri.
     */
    public void restart(long... ids) {
        ContentValues values = new ContentValues();
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        values.putNull("_data");
        values.put("status", 190);
        resolver.update(contentUri, values, buildIdSelection(ids), toIdArgs(ids));
    }
}
