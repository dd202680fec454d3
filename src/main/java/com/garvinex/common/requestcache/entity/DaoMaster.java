package com.garvinex.common.requestcache.entity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Every DAO table of the schema must be created here; currently only PERSISTENT_ENTITY.
        PersistentEntityDao.createTable(db, ifNotExists);
    }
    
    /** Creates a new database session in identity scope type Session. */
    public DaoSession newSession() {
        // Each call builds a new session with Session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Keep SCHEMA_VERSION equal to the literal 1 passed by DatabaseOpenHelper, or the two
        // disagree.
        super(db, SCHEMA_VERSION);
        registerDaoClass(PersistentEntityDao.class);
    }
}
