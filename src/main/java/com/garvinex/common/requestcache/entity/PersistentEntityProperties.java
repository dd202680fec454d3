package com.garvinex.common.requestcache.entity;

import a.a.a.g;

public class PersistentEntityProperties {
    /**
     * The first argument matches the column position in createTable, and the last matches the
     * column name; keep them aligned with PersistentEntityDao.
     */
    public final static g Id = new g(0, Long.class, "id", true,
            "ID");
    public final static g Key = new g(1, String.class, "key", false,
            "KEY");
    public final static g Value = new g(2, String.class, "value", false,
            "VALUE");
    public final static g DataType = new g(3, String.class, "data_type", false,
            "DATA_TYPE");
    public final static g Md5 = new g(4, String.class, "md5", false,
            "MD5");
    public final static g UpdatedTime = new g(5, Long.class, "updated_time", false,
            "UPDATED_TIME");
    public final static g CreatedTime = new g(6, Long.class, "created_time", false,
            "CREATED_TIME");
}
