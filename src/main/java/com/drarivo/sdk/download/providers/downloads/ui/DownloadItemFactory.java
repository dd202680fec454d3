package com.drarivo.sdk.download.providers.downloads.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.download.resources.Layout;
import com.download.resources.Strings;
import com.library.res.Ids;

/**
 * Makes list items and binds them to the cursor's current row, which must carry the public
 * column names of a DownloadCursor.
 */
public class DownloadItemFactory {

    private Context context;
    private Cursor cursor;
    private DownloadSelectListener selectListener;

    public DownloadItemFactory(Context context, Cursor cursor, DownloadSelectListener selectListener) {
        this.context = context;
        this.cursor = cursor;
        this.selectListener = selectListener;
    }

    public View createView() {
        return LayoutInflater.from(context).inflate(Layout.drarivo_sdk_download_list_item, null);
    }

    /**
     * The view must come from createView. A row without a title shows the unknown-title text.
     */
    public void bindView(View view) {
        DownloadItem item = (DownloadItem) view;
        item.setDownloadId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        item.setSelectListener(selectListener);

        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        TextView titleView = (TextView) view.findViewById(Ids.download_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setText(Strings.drarivo_sdk_download_download_unknown_title);
        } else {
            titleView.setText(title);
        }
        ((TextView) view.findViewById(Ids.download_status)).setText(
                statusText(cursor.getInt(cursor.getColumnIndexOrThrow("status"))));
    }

    /**
     * Public status codes as DownloadCursor gives them; anything else reads as an error.
     */
    private static int statusText(int status) {
        switch (status) {
            case 1:
                return Strings.drarivo_sdk_download_queued;
            case 2:
                return Strings.drarivo_sdk_download_running;
            case 4:
                return Strings.drarivo_sdk_download_paused;
            case 8:
                return Strings.drarivo_sdk_download_success;
            default:
                return Strings.drarivo_sdk_download_error;
        }
    }
}
