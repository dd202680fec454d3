/*
 * Opens the request cache SQLite database at schema version 1 through DatabaseOpenHelper, whose
 * onCreate builds the table on first open. When the stored version differs, onUpgrade only logs
 * the old and new numbers.
 */
package com.garvinex.common.requestcache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garvinex.common.requestcache.entity.DatabaseOpenHelper;

public class CacheDbHelper extends DatabaseOpenHelper {
    private Context context;

    public CacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
    }
}
