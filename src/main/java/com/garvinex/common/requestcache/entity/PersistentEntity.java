/*
 * In-memory form of one row of the cache table, with one field per column in schema order.
 * PersistentEntityDao builds instances from a cursor through the seven-argument constructor or
 * refills existing ones through the setters. It reads the fields back through the getters when it
 * binds a write.
 */
package com.garvinex.common.requestcache.entity;

/**
 * Entity mapped to table "PERSISTENT_ENTITY".
 */
public class PersistentEntity {

    /**
     * Null until the entity is inserted; the DAO then sets it to the SQLite row id.
     */
    private Long id;
    /** Not-null value. */
    private String key;
    private String value;
    private String dataType;
    private String md5;
    /**
     * Both timestamps are stored as nullable INTEGER columns and stay null unless a caller sets
     * them.
     */
    private Long updatedTime;
    private Long createdTime;

    /**
     * Leaves every field null, including key, which must be set before a write because the DAO
     * binds it unconditionally.
     */
    public PersistentEntity() {
    }

    public PersistentEntity(Long id, String key, String value, String dataType, String md5, Long updatedTime, Long createdTime) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.dataType = dataType;
        this.md5 = md5;
        this.updatedTime = updatedTime;
        this.createdTime = createdTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public void setKey(String key) {
        this.key = key;
    }

    /** Not-null value. */
    public String getKey() {
        return key;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public Long getCreatedTime() {
        return createdTime;
    }
}
