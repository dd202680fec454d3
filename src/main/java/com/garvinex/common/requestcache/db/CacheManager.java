/*
 * Single shared entry point to the request cache table. The first getInstance call opens a
 * writable database, builds a greenDAO session over it and keeps that session for every later
 * getByKey and put. Both of those run directly on the caller's thread.
 */
package com.garvinex.common.requestcache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvinex.common.requestcache.entity.DaoMaster;
import com.garvinex.common.requestcache.entity.DaoSession;
import com.garvinex.common.requestcache.entity.PersistentEntity;
import com.garvinex.common.requestcache.entity.PersistentEntityProperties;

public class CacheManager {
    private Context context;
    private DaoSession daoSession;

    /**
     * Declared volatile so that a thread seeing a non-null reference also sees a fully built
     * manager, which the double-checked locking below depends on.
     */
    private static volatile CacheManager instance;

    private CacheManager(Context context){
        this.context = context;
        CacheDbHelper helper = new CacheDbHelper(this.context, DbConfig.DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /***
     * 双重检查加锁，只创建一个实例
     */
    public static CacheManager getInstance(Context context){
        if (null == instance){
            synchronized (CacheManager.class){
                if (null == instance){
                    // Only the first caller's context is kept; the context passed on any later
                    // call is ignored.
                    instance = new CacheManager(context);
                }
            }
        }
        return instance;
    }

    public PersistentEntity getByKey(String key){
        // KEY is UNIQUE, so at most one row can match; the result is null when no row has this
        // key.
        return daoSession.getPersistentEntityDao().queryBuilder().where(PersistentEntityProperties.Key.eq(key)).build().unique();
    }

    public void put(PersistentEntity entity){
        // This is SQLite INSERT OR REPLACE: a row holding the same KEY or ID is deleted and the
        // new one inserted, and a null id gets a fresh ID.
        daoSession.getPersistentEntityDao().insertOrReplace(entity);
    }
}
