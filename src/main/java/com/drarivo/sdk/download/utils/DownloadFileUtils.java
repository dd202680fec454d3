package com.drarivo.sdk.download.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class DownloadFileUtils {

    /**
     * True only for an existing regular file. A null or empty path is never available.
     */
    public static boolean isFileAvailable(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Only an existing file whose name ends in .apk, in any letter case, is offered for install.
     */
    public static boolean shouldInstall(String path) {
        return isFileAvailable(path) && path.toLowerCase().endsWith(".apk");
    }

    /**
     * Hands the file to the package installer. The new-task flag lets a non-activity context
     * start it.
     */
    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
