/*
 * Asks the PackageManager about other packages: whether one is installed, and the intent that
 * launches it.
 */
package com.garvinex.suite.utils.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 fetches only the basic info; an unknown package throws
            // NameNotFoundException, which means false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null when the package has no launcher activity.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
