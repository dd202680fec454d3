package com.garvinex.suite.utils.log;

import android.util.Log;

/**
 * Thin front of android.util.Log; log(String) writes under this class's own tag.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
