/*
 * Holds the database file name that CacheManager opens through CacheDbHelper.
 */
package com.garvinex.common.requestcache.db;

class DbConfig {
    public static String DB_NAME = "garvinex_lib_request_cache_db";
}
