package com.garvinex.suite.utils.storage;

import android.content.Context;
import android.os.Environment;

public class StorageUtils {

    /**
     * External storage while it is mounted, the app's private files directory otherwise.
     */
    public static String getRootDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
