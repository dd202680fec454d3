package com.garvinex.common.requestcache.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * DAO for table "PERSISTENT_ENTITY".
*/
public class PersistentEntityDao extends a.a.a.a_2 {

    public PersistentEntityDao(a.a.a.b.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index statements, so rerunning on an
        // existing database raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column positions 0 to 6 must stay aligned with bindValues (parameters 1 to 7),
        // readEntity offsets and PersistentEntityProperties.
        db.execSQL("CREATE TABLE " + constraint + "'PERSISTENT_ENTITY' (" + //
                "'ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'KEY' TEXT NOT NULL UNIQUE ," + // 1: key
                "'VALUE' TEXT," + // 2: value
                "'DATA_TYPE' TEXT," + // 3: dataType
                "'MD5' TEXT," + // 4: md5
                "'UPDATED_TIME' INTEGER," + // 5: updatedTime
                "'CREATED_TIME' INTEGER);"); // 6: createdTime
        db.execSQL("CREATE INDEX " + constraint + "IDX_PERSISTENT_ENTITY_KEY ON PERSISTENT_ENTITY" +
                " (KEY);");
    }

    /** Binds the entity's columns to the statement; null columns stay unbound. */
    protected void bindValues(SQLiteStatement stmt, PersistentEntity entity) {
        // Null fields are skipped below. Without clearing, a reused statement would keep the
        // previous entity's values in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which SQLite replaces with a new AUTOINCREMENT id
        // for this INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check; bindString rejects null with IllegalArgumentException.
        stmt.bindString(2, entity.getKey());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(4, dataType);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(5, md5);
        }
 
        Long updatedTime = entity.getUpdatedTime();
        if (updatedTime != null) {
            stmt.bindLong(6, updatedTime);
        }
 
        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(7, createdTime);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        // Passing an object of any other type throws ClassCastException.
        bindValues(stmt, (PersistentEntity) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        // A NULL id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public PersistentEntity readEntity(Cursor cursor, int offset) {
        // Offsets are relative to offset. key is read without an isNull check because the column
        // is NOT NULL.
        PersistentEntity entity = new PersistentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // md5
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // updatedTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // createdTime
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected Long updateKeyAfterInsert(PersistentEntity entity, long rowId) {
        // Stores the generated row id on the entity, so getKey returns it afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((PersistentEntity) entity, rowId);
    }
    
    public Long getKey(PersistentEntity entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((PersistentEntity) entity);
    }

    @Override    
    protected boolean a() {
        return true;
    }

}
