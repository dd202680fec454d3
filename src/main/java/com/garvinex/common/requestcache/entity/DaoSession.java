/*
 * Per-session holder of the PersistentEntity DAO. It copies the configuration that DaoMaster
 * registered, gives the copy the requested identity scope, and registers the DAO so that generic
 * session calls on PersistentEntity objects reach it.
 */
package com.garvinex.common.requestcache.entity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the DAO of PersistentEntity.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig persistentEntityDaoConfig;

    private final PersistentEntityDao persistentEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set on the next line belongs to this session alone,
        // not to the shared map entry.
        persistentEntityDaoConfig = daoConfigMap.get(PersistentEntityDao.class).clone();
        persistentEntityDaoConfig.initIdentityScope(type);

        persistentEntityDao = new PersistentEntityDao(persistentEntityDaoConfig, this);

        registerDao(PersistentEntity.class, persistentEntityDao);
    }
    
    public PersistentEntityDao getPersistentEntityDao() {
        return persistentEntityDao;
    }

}
