package com.garvinex.common.requestcache.entity;

import android.database.sqlite.SQLiteDatabase;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends a.a.a.b_2 {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Every DAO table of the schema must be created here; currently only PERSISTENT_ENTITY.
        PersistentEntityDao.createTable(db, ifNotExists);
    }
    
    /** Creates a new database session in identity scope type Session. */
    public DaoSession newSession() {
        // Each call builds a new session with Session identity scope.
        return new DaoSession(a_3, a.a.a.a.d.Session, c);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Keep SCHEMA_VERSION equal to the literal 1 passed by DatabaseOpenHelper, or the two
        // disagree.
        super(db, SCHEMA_VERSION);
        a(PersistentEntityDao.class);
    }
}
