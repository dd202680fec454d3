/*
 * Maps PersistentEntity objects to the PERSISTENT_ENTITY table for greenDAO. createTable builds
 * the table and a KEY index. On writes, bindValues copies an entity into a statement and
 * updateKeyAfterInsert stores the new row id back. On reads, readKey or readEntity take columns
 * from a cursor offset. Bind positions 1 to 7 and cursor offsets 0 to 6 follow the CREATE TABLE
 * column order and the Property ordinals.
 */
package com.garvinex.common.requestcache.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PERSISTENT_ENTITY".
*/
public class PersistentEntityDao extends AbstractDao<PersistentEntity, Long> {

    public static final String TABLENAME = "PERSISTENT_ENTITY";

    /** Read by greenDAO's DaoConfig through reflection; the columns are PersistentEntityProperties. */
    public static class Properties {
        public final static Property Id = PersistentEntityProperties.Id;
        public final static Property Key = PersistentEntityProperties.Key;
        public final static Property Value = PersistentEntityProperties.Value;
        public final static Property DataType = PersistentEntityProperties.DataType;
        public final static Property Md5 = PersistentEntityProperties.Md5;
        public final static Property UpdatedTime = PersistentEntityProperties.UpdatedTime;
        public final static Property CreatedTime = PersistentEntityProperties.CreatedTime;
    }

    public PersistentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and the index. With true, an existing database is
        // left alone; with false, as DatabaseOpenHelper passes, an existing table makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is NOT NULL UNIQUE, which is what allows CacheManager's unique() lookup by key and
        // its replace-by-key writes.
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
    @Override
    protected void bindValues(SQLiteStatement stmt, PersistentEntity entity) {
        // The statement is reused across entities, so bindings are cleared first; otherwise a null
        // field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves ID unbound, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check because the column is NOT NULL; Android's bindString rejects
        // null with an IllegalArgumentException.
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
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so ID is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PersistentEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, since getLong and getString cannot
        // signal NULL through a primitive. KEY at offset + 1 is read directly because the schema
        // forbids NULL there.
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
    protected void readEntity(Cursor cursor, PersistentEntity entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMd5(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCreatedTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(PersistentEntity entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates and deletes can target it
        // by ID.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PersistentEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh entities from the table.
        return true;
    }

}
