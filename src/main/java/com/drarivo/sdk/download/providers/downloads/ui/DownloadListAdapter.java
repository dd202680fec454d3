/*
 * Feeds a downloads cursor to an expandable list, grouped by the last-modified timestamp column,
 * with each child row built and filled by a factory that shares the same cursor and selection
 * listener.
 */
package com.drarivo.sdk.download.providers.downloads.ui;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class DownloadListAdapter extends ExpandableCursorBase {

    private DownloadItemFactory viewFactory;

    public DownloadListAdapter(Context context, Cursor cursor,
                               DownloadSelectListener selectListener) {
        // getColumnIndexOrThrow throws if the cursor lacks this column, so construction fails
        // early.
        super(context, cursor, cursor.getColumnIndexOrThrow("last_modified_timestamp"));
        viewFactory = new DownloadItemFactory(context, cursor, selectListener);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // Reuses the recycled row only if it is a RelativeLayout, as DownloadItem is; otherwise
        // builds a fresh one.
        if (convertView == null || !(convertView instanceof RelativeLayout))
            convertView = viewFactory.createView();
        Log.e("", "MyDataSetObserver onChanged getChildView=" + childPosition);
        // Binds only when the cursor reaches that child; otherwise the row is returned with its
        // previous contents.
        if (moveCursorToChild(groupPosition, childPosition))
            viewFactory.bindView(convertView);
        return convertView;
    }
}
