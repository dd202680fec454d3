package com.garvinex.suite.utils.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages and links in other apps. Each intent gets FLAG_ACTIVITY_NEW_TASK, since the
 * context may not be an activity.
 */
public class LaunchUtils {

    private static final String GOOGLE_PLAY = "com.android.vending";

    private static boolean view(Context context, String uri, String targetPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(targetPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Google Play opens the URL when it is installed; any app that views the URL does otherwise.
     */
    public static void openGooglePlay(Context context, String url) {
        view(context, url, PackageUtils.isInstalled(context, GOOGLE_PLAY) ? GOOGLE_PLAY : null);
    }

    /**
     * Opens the package's page in the given store app. False when that store is not installed or
     * does not answer.
     */
    public static boolean openInStore(Context context, String packageName, String storePackage) {
        return PackageUtils.isInstalled(context, storePackage)
                && view(context, "market://details?id=" + packageName, storePackage);
    }

    /**
     * Opens the package's page in whatever market answers, or on the Google Play web site.
     */
    public static void openInMarket(Context context, String packageName) {
        if (!view(context, "market://details?id=" + packageName, null)) {
            view(context, "https://play.google.com/store/apps/details?id=" + packageName, null);
        }
    }

    public static void openUrl(Context context, String url) {
        view(context, url, null);
    }
}
