/*
 * Pairs a string key with a Class, both given to the constructor.
 */
package com.garvinex.common.requestcache.db;

public class TypedKey {
    public String key;
    public Class type;

    public TypedKey(String key, Class type){
        this.key = key;
        this.type = type;
    }
}
