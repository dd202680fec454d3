package com.garvinex.common.requestcache.entity;

import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Session holding the DAO of PersistentEntity.
*/
public class DaoSession extends c_2 {

    private final a.a.a.b.a_2 persistentEntityDaoConfig;

    private final PersistentEntityDao persistentEntityDao;

    public DaoSession(SQLiteDatabase db, a.a.a.a.d type, Map<Class<? extends a.a.a.a_2<?, ?>>, a.a.a.b.a_2>
            daoConfigMap) {
        super(db);

        // A missing map entry for PersistentEntityDao.class makes this line throw
        // NullPointerException.
        persistentEntityDaoConfig = daoConfigMap.get(PersistentEntityDao.class).a();
        persistentEntityDaoConfig.a(type);

        // The DAO receives the config after the identity scope type has been applied to it.
        persistentEntityDao = new PersistentEntityDao(persistentEntityDaoConfig, this);

        a(PersistentEntity.class, persistentEntityDao);
    }
    
    public PersistentEntityDao getPersistentEntityDao() {
        return persistentEntityDao;
    }

}
