/*
 * Column descriptors for the PERSISTENT_ENTITY table, used in queries such as
 * CacheManager.getByKey and reused by PersistentEntityDao.Properties.
 */
package com.garvinex.common.requestcache.entity;

import de.greenrobot.dao.Property;

public class PersistentEntityProperties {
    /**
     * The arguments are ordinal, Java type, property name, primary-key flag and column name.
     * Ordinals 0 to 6 must match the cursor offsets, and the bind positions minus one, in
     * PersistentEntityDao.
     */
    public final static Property Id = new Property(0, Long.class, "id", true,
            "ID");
    public final static Property Key = new Property(1, String.class, "key", false,
            "KEY");
    public final static Property Value = new Property(2, String.class, "value", false,
            "VALUE");
    public final static Property DataType = new Property(3, String.class, "data_type", false,
            "DATA_TYPE");
    public final static Property Md5 = new Property(4, String.class, "md5", false,
            "MD5");
    public final static Property UpdatedTime = new Property(5, Long.class, "updated_time", false,
            "UPDATED_TIME");
    public final static Property CreatedTime = new Property(6, Long.class, "created_time", false,
            "CREATED_TIME");
}
