package com.garvinex.common.requestcache.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * OpenHelper for the schema version 1; creates all tables when the database is first created.
*/
public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Version is hard-coded as 1 and must match DaoMaster.SCHEMA_VERSION; raising it makes
        // SQLiteOpenHelper call onUpgrade.
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version 1");
        // No IF NOT EXISTS is needed: onCreate runs only for a newly created database file.
        DaoMaster.createAllTables(db, false);
    }

}
