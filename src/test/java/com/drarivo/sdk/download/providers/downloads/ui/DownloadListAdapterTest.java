/*
 * Checks DownloadListAdapter on a store query shown in an ExpandableListView. Three downloads are
 * made, and two of them are back-dated through their "lastmod" column. The test checks the day
 * groups, the title and status text of the child views, and that a touch toggles the row's
 * checkbox. The toggle must also report "id=checked" to the listener passed to the adapter.
 */
package com.drarivo.sdk.download.providers.downloads.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.download.resources.Strings;
import com.drarivo.sdk.download.providers.DownloadQuery;
import com.drarivo.sdk.download.providers.DownloadTestBase;
import com.library.res.Ids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadListAdapterTest extends DownloadTestBase {

    /**
     * Milliseconds in one day, used to push rows three days back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void groupsRowsByDayAndTogglesSelectionInTheCheckmarkArea() throws Exception {
        long today = download("sample-app.apk", 8);
        long older = download("icon.png", 8);
        long failed = download("missing.apk", 16);
        setRaw(older, "lastmod", System.currentTimeMillis() - 3 * DAY);
        // The failed row is one second older than the icon row, so both share the older day group,
        // and the failed row comes second as child (1, 1).
        setRaw(failed, "lastmod", System.currentTimeMillis() - 3 * DAY - 1000);

        final List<String> changes = new ArrayList<String>();
        Cursor cursor = store.query(new DownloadQuery());
        DownloadListAdapter adapter = new DownloadListAdapter(app, cursor,
                (id, checked) -> changes.add(id + "=" + checked));
        ExpandableListView list = new ExpandableListView(app);
        list.setAdapter(adapter);

        assertEquals(2, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(2, adapter.getChildrenCount(1));
        // The group view is a TextView whose day label must not be empty.
        assertTrue(((TextView) adapter.getGroupView(1, false, null, list)).getText().length() > 0);

        DownloadItem first = (DownloadItem) adapter.getChildView(0, 0, true, null, list);
        assertEquals("sample-app.apk", text(first, Ids.download_title));
        assertEquals(app.getString(Strings.drarivo_sdk_download_success), text(first, Ids.download_status));
        DownloadItem last = (DownloadItem) adapter.getChildView(1, 1, true, null, list);
        assertEquals(app.getString(Strings.drarivo_sdk_download_error), text(last, Ids.download_status));

        // A down and up at (5, 5) inside the item should check the box and report today's id with
        // true, exactly once.
        touch(first, MotionEvent.ACTION_DOWN);
        touch(first, MotionEvent.ACTION_UP);
        assertTrue(((CheckBox) first.findViewById(Ids.download_checkbox)).isChecked());
        assertEquals("[" + today + "=true]", changes.toString());
        cursor.close();
    }

    private static void touch(DownloadItem item, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        item.dispatchTouchEvent(event);
        // The event is returned to the pool after dispatch, since obtain took it from there.
        event.recycle();
    }

    private static String text(DownloadItem item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
