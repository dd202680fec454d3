package com.drarivo.sdk.download.providers.downloads.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Groups the cursor's rows by the local day of a millisecond date column. Rows of one day must be
 * adjacent, as in a cursor sorted by that date; the groups are fixed when the adapter is made.
 */
public abstract class ExpandableCursorBase extends BaseExpandableListAdapter {

    private final Context context;
    private final Cursor cursor;
    /**
     * Cursor position of each group's first row, plus one entry past the last row.
     */
    private final List<Integer> groupStarts = new ArrayList<Integer>();
    private final List<Long> groupDates = new ArrayList<Long>();

    public ExpandableCursorBase(Context context, Cursor cursor, int dateColumnIndex) {
        this.context = context;
        this.cursor = cursor;
        Calendar calendar = Calendar.getInstance();
        int lastDay = -1;
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            long date = cursor.getLong(dateColumnIndex);
            calendar.setTimeInMillis(date);
            int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            if (day != lastDay) {
                groupStarts.add(cursor.getPosition());
                groupDates.add(date);
                lastDay = day;
            }
        }
        groupStarts.add(cursor.getCount());
    }

    /**
     * False when the position lies outside the cursor, e.g. after its rows changed.
     */
    protected boolean moveCursorToChild(int groupPosition, int childPosition) {
        return cursor.moveToPosition(groupStarts.get(groupPosition) + childPosition);
    }

    @Override
    public int getGroupCount() {
        return groupDates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupStarts.get(groupPosition + 1) - groupStarts.get(groupPosition);
    }

    /**
     * The date of the group's newest row.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupDates.get(groupPosition);
    }

    /**
     * The cursor itself, moved to the child, or null when it cannot get there.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return moveCursorToChild(groupPosition, childPosition) ? cursor : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupStarts.get(groupPosition) + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(DateUtils.formatDateTime(context,
                groupDates.get(groupPosition), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
        return convertView;
    }
}
