/*
 * Starts the app through RecommendedPageRule until its page holds 36 apps, and records
 * MobclickAgent events through a shadow. One test checks the order of exposure events. The other
 * checks the intent each card's button starts for each download type. The events list is static,
 * so it is cleared before each test.
 */
package com.garvinex.common.recommendation;

import static com.garvinex.common.recommendation.RecommendedPageRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.drarivo.sdk.download.providers.DownloadDataStore;
import com.drarivo.sdk.download.providers.DownloadQuery;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * J9 and J10 on the recommended page of the running app; MobclickAgent's events are recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppClickTest.RecordingMobclickAgent.class)
public class AppClickTest {

    /**
     * Replaces both onEvent overloads so each call is appended to events as text instead of being
     * sent.
     */
    @Implements(MobclickAgent.class)
    public static class RecordingMobclickAgent {
        /**
         * Static, so the shadow's static methods and the tests share one list; clearEvents empties
         * it before each test.
         */
        static final List<String> events = new CopyOnWriteArrayList<String>();

        @Implementation
        protected static void onEvent(Context context, String eventId, String label) {
            events.add(eventId + " " + label);
        }

        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> attributes) {
            // The TreeMap sorts the keys, giving a stable string such as "{app_id=1001,
            // channel=direct}".
            events.add(eventId + " " + new TreeMap<String, String>(attributes));
        }
    }

    @Rule
    public RecommendedPageRule page = new RecommendedPageRule();

    private RecommendationListFragment fragment;

    @Before
    public void clearEvents() {
        RecordingMobclickAgent.events.clear();
    }

    /** J10: the default apps set and the appended page 1 are reported in turn. */
    @Test
    public void everyShownPageReportsItsApps() {
        // 36 apps are the 6 default apps followed by the 30 apps of page 1, ids 1001 to 1030.
        page.startApp(36);
        List<String> expected = new ArrayList<String>();
        for (int id : new int[]{1, 2, 3, 4, 5, 6}) {
            expected.add("recommended_app_exposure " + id);
        }
        for (int id = 1001; id <= 1030; id++) {
            expected.add("recommended_app_exposure " + id);
        }
        // Waits for at least the expected count, then compares exactly, so any extra or reordered
        // event fails.
        waitFor(() -> RecordingMobclickAgent.events.size() >= expected.size());
        assertEquals(expected, RecordingMobclickAgent.events);
    }

    /** J9: what the card's button opens for each download type, and an installed app. */
    @Test
    public void downloadButtonOpensByDownloadType() throws Exception {
        fragment = page.startApp(36);
        ShadowPackageManager packages = shadowOf(fragment.getActivity().getPackageManager());
        // Only sample4 gets a launcher activity, so its card shows "Open" and the click starts
        // that component.
        install(packages, "com.example.sample4");
        install(packages, "com.example.store");
        ComponentName main = new ComponentName("com.example.sample4", "com.example.sample4.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        // appStores is static and is cleared after each test by the rule. The absent store comes
        // first, so the 1003 intent naming com.example.store shows that only installed stores are
        // used.
        RecommendationListFragment.appStores.add(new AppStore("com.example.absentstore"));
        RecommendationListFragment.appStores.add(new AppStore("com.example.store"));

        // link_open, but installed
        assertEquals(main, click(1004, "Open").getComponent());

        Intent intent = click(1002, "Download");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sample2", intent.getDataString());

        intent = click(1003, "Download");
        assertEquals("com.example.store", intent.getPackage());
        assertEquals("market://details?id=com.example.sample3", intent.getDataString());

        assertEquals("https://www.example.com/sample8", click(1008, "Download").getDataString());

        RecordingMobclickAgent.events.clear();
        // Card 1001 starts no activity; it only sends the download event, with app_id and channel
        // as attributes.
        assertEquals(null, click(1001, "Download"));
        assertEquals("[recommended_app_download {app_id=1001, channel=direct}]", RecordingMobclickAgent.events.toString());
        // The download SDK fetches the file from the server's replacement.
        Context context = fragment.getActivity();
        // A second store on the activity's context reads the rows written by the download started
        // from the card.
        DownloadDataStore store = new DownloadDataStore(context, context.getContentResolver(), context.getPackageName());
        // Passes once the first row's URL is the stub server's sample-app.apk and its status is 8.
        waitFor(() -> {
            Cursor cursor = store.query(new DownloadQuery());
            try {
                return cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("download_url"))
                        .equals(page.server.baseUrl() + "/files/sample-app.apk")
                        && cursor.getInt(cursor.getColumnIndex("status")) == 8;
            } finally {
                cursor.close();
            }
        });
    }

    private static void install(ShadowPackageManager packages, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set, which is enough for these packages to count as installed.
        packages.installPackage(info);
    }

    /** Clicks the button of the app's card after checking its text; returns the activity started. */
    private Intent click(int appId, String buttonText) {
        int position = 0;
        // Finds the card's adapter position by id; an id missing from apps runs past the end and
        // throws.
        while (fragment.apps.get(position).getId() != appId) {
            position++;
        }
        ListView list = page.list();
        // Unwrapping the header adapter lets position index apps directly, without counting header
        // rows.
        Button button = (Button) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()
                .getView(position, null, list).findViewById(R.id.btn_download);
        // The label is checked before the click, so the test proves which button state produced
        // the intent.
        assertEquals(buttonText, button.getText().toString());
        button.performClick();
        // Returns null when the click started no activity, as for card 1001.
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }
}
