package com.garvinex.common.recommendation;

import static com.garvinex.common.recommendation.RecommendedPageRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvinex.suite.utils.storage.StorageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendationListTest {

    @Rule
    public RecommendedPageRule page = new RecommendedPageRule();

    /** J8: the asset's apps, the server's page 1 after them, and page 2 on a pull-up. */
    @Test
    public void showsDefaultAppsThenServerPagesOnPullUp() {
        RecommendationListFragment fragment = page.startApp(36);
        assertEquals(ids(1, 6, 1001, 1030), ids(fragment));

        ListView list = page.list();
        int headerHeight = fragment.getArguments().getInt("empty_header_height");
        assertTrue(headerHeight > 0);
        assertEquals(headerHeight, list.findViewById(R.id.view_empty_header).getLayoutParams().height);

        // Cards: 1001 has a cover and no detail, 1003 a detail and no cover.
        View card = card(list, 6);
        assertEquals("Sample App 1", ((TextView) card.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("A handy tool, number 1", ((TextView) card.findViewById(R.id.txt_brief)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_cover).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.txt_detail).getVisibility());
        card = card(list, 8);
        assertEquals(View.GONE, card.findViewById(R.id.img_cover).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.txt_detail).getVisibility());

        // A pull from the last card up: past the touch slop, into pull-to-refresh, past the footer.
        list.setSelection(list.getHeaderViewsCount() + fragment.apps.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float[] pullUp = {400, 360, 359, 0};
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= pullUp.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == pullUp.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            fragment.getListView().dispatchTouchEvent(
                    MotionEvent.obtain(time, time, action, 100, pullUp[Math.min(i, pullUp.length - 1)], 0));
        }
        waitFor(() -> fragment.apps.size() == 41 && !fragment.getListView().isRefreshing());
        assertEquals(ids(1, 6, 1001, 1035), ids(fragment));
    }

    /** Scrolling into the load window loads pages; up to the page total they are appended, past it the list is replaced. */
    @Test
    public void scrollLoadsAppendUpToPageTotalThenReplace() {
        RecommendationListFragment fragment = page.startApp(36);
        ListView list = page.list();

        // 36 apps: the window 26 < 2 * (first - headers) < 30 needs first - headers = 14.
        list.setSelection(list.getHeaderViewsCount() + 14);
        waitFor(() -> fragment.apps.size() == 41);
        assertEquals(ids(1, 6, 1001, 1035), ids(fragment));

        // Page 3 of 2: the server starts over with page 1, which replaces the list.
        list.setSelection(list.getHeaderViewsCount() + 16);
        waitFor(() -> fragment.apps.size() == 30);
        assertEquals(ids(1001, 1030), ids(fragment));
    }

    /** J21: a restart with the server gone shows page 1 from the request cache. */
    @Test
    public void restartWithoutServerShowsCachedPage() {
        page.startApp(36);
        page.server.stop();
        assertEquals(ids(1, 6, 1001, 1030), ids(page.startApp(36)));
    }

    /** With no image cache folder usable, the cards are still shown, without their images. */
    @Test
    public void cardsShowWhenNoImageCacheCanBeSetUp() throws Exception {
        ImageLoader.getInstance().destroy();
        String root = StorageUtils.getRootDir(RuntimeEnvironment.getApplication());
        for (String dir : new String[]{ImageCacheDirs.PRIMARY, ImageCacheDirs.SECONDARY}) {
            // A file where the cache's folder would go.
            File blocker = new File(root, dir);
            blocker.getParentFile().mkdirs();
            assertTrue(blocker.createNewFile());
        }
        page.startApp(36);
        View card = card(page.list(), 6);
        assertEquals("Sample App 1", ((TextView) card.findViewById(R.id.txt_title)).getText().toString());
    }

    private static View card(ListView list, int position) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    private static List<Integer> ids(RecommendationListFragment fragment) {
        List<Integer> ids = new ArrayList<Integer>();
        for (RecommendedAppModel app : fragment.apps) {
            ids.add(app.getId());
        }
        return ids;
    }

    /** The ids of the given ranges, ends included. */
    private static List<Integer> ids(int... ranges) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < ranges.length; i += 2) {
            for (int id = ranges[i]; id <= ranges[i + 1]; id++) {
                ids.add(id);
            }
        }
        return ids;
    }
}
