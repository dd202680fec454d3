package com.drarivo.sdk.download.providers;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Describes one download before it is inserted. The store reads it on a background thread after
 * enqueue returns, so it should not be changed after enqueue.
 */
public class DownloadRequest {

    /**
     * Also the key enqueue matches existing rows by, compared as its string form.
     */
    public final Uri downloadUrl;
    private CharSequence title;
    private CharSequence description;
    private Uri destination;
    private int allowedNetworkTypes = ~0;
    private boolean showRunningNotification = true;
    private boolean visibleInDownloadsUi = true;

    public DownloadRequest(Uri uri) {
        if (uri == null) {
            throw new NullPointerException("uri");
        }
        this.downloadUrl = uri;
    }

    public DownloadRequest setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setDescription(CharSequence description) {
        this.description = description;
        return this;
    }

    /**
     * Stored with the row as a bit set, 1 for mobile and 2 for Wi-Fi. All types are allowed by
     * default.
     */
    public DownloadRequest setAllowedNetworkTypes(int flags) {
        this.allowedNetworkTypes = flags;
        return this;
    }

    public DownloadRequest setShowRunningNotification(boolean show) {
        this.showRunningNotification = show;
        return this;
    }

    public DownloadRequest setVisibleInDownloadsUi(boolean visible) {
        this.visibleInDownloadsUi = visible;
        return this;
    }

    /**
     * The file goes to subPath inside the public directory of dirType. A sub-path that is empty or
     * ends with "/" names a folder, and the file then takes the URL's last path segment.
     */
    public DownloadRequest setDestinationInExternalPublicDir(String dirType, String subPath) {
        File file = new File(Environment.getExternalStoragePublicDirectory(dirType), subPath);
        if (subPath.length() == 0 || subPath.endsWith("/")) {
            file = new File(file, String.valueOf(downloadUrl.getLastPathSegment()));
        }
        this.destination = Uri.fromFile(file);
        return this;
    }

    /**
     * Values for a new row. Without a destination the hint stays unset and the download task picks
     * a file in the app's cache.
     */
    ContentValues toContentValues(String ownerPackage) {
        ContentValues values = new ContentValues();
        values.put("uri", downloadUrl.toString());
        values.put("download_url", downloadUrl.toString());
        values.put("notificationpackage", ownerPackage);
        if (destination != null) {
            values.put("hint", destination.toString());
        }
        if (title != null) {
            values.put("title", title.toString());
        }
        if (description != null) {
            values.put("description", description.toString());
        }
        values.put("allowed_network_types", allowedNetworkTypes);
        values.put("visibility", showRunningNotification ? 0 : 2);
        values.put("is_visible_in_downloads_ui", visibleInDownloadsUi);
        return values;
    }
}
