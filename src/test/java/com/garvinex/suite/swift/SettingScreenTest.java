/*
 * Each test launches SettingActivity with the recommendation server running, acts through clicks,
 * scrolls or bus posts, and checks stored preferences, started services and activities, view
 * state, or events on the Otto bus. The test object subscribes to WaveEvent and BubbleColorEvent
 * and gathers them in events. launch starts the server before the activity so the recommended page
 * can load, idles the main looper, then registers on the bus and clears the record of started
 * services. That way only events and starts caused by the test's own actions are seen. finish
 * undoes these steps in reverse.
 */
package com.garvinex.suite.swift;

import static com.garvinex.common.recommendation.RecommendedPageRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.BubbleColorEvent;
import com.garvinex.suite.swift.bus.event.HeaderOffsetEvent;
import com.garvinex.suite.swift.bus.event.WaveEvent;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.sys.service.ZUISwiftService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import recommendationserver.RecommendationServer;

/**
 * J2 to J7: the settings screen as the launcher shows it, with the recommendation server running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingScreenTest {

    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;
    private ShadowApplication app;
    private RecommendationServer server;
    /**
     * Filled in posting order while the test is registered; tests clear it right before an action
     * and read from index 0.
     */
    private final List<Object> events = new ArrayList<Object>();

    /**
     * Otto routes posts to this method by its parameter type.
     */
    @Subscribe
    public void onWave(WaveEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onColor(BubbleColorEvent event) {
        events.add(event);
    }

    @Before
    public void launch() throws Exception {
        server = RecommendationServer.start(18765);
        app = shadowOf(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
        // Runs work the activity posted during setup, so views reflect stored settings before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Registering after setup keeps events posted while the activity initialises out of
        // events.
        BusProvider.getBus().register(this);
        // The application start already queued a service start; clearing it makes
        // nextStartedService report only starts caused by the test.
        app.clearStartedServices();
    }

    @After
    public void finish() {
        BusProvider.getBus().unregister(this);
        // Tears the activity down through pause, stop and destroy in that order before stopping
        // the server it relies on.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Unchecked cast: the caller's variable type picks T, and a wrong type fails with
     * ClassCastException at the assignment.
     */
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private SharedPreferences prefs() {
        // Package name plus "_preferences" in private mode is the file Android's default shared
        // preferences use, so these reads see what the screen saved.
        return activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0);
    }

    private String nextStartedService() {
        Intent intent = app.getNextStartedService();
        // Returns null when no start is left; each call consumes the start it returns.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * requestLayout plus idling runs the pending layout pass, so scroll listeners fire before the
     * assertions.
     */
    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainSwitchSavesStartsServiceAndFollowsStoredValueOnResume() {
        CompoundButton lock = view(R.id.swh_lock);
        // The touch switch defaults to on, so one click stores false and asks the service to
        // start.
        assertTrue(lock.isChecked());
        lock.performClick();
        assertFalse(prefs().getBoolean("TOUCH_ON_OFF_STATUS", true));
        assertEquals(ZUISwiftService.class.getName(), nextStartedService());

        // Writing through SwiftSettings bypasses the view; the pause and resume must pull the
        // stored true back into the switch.
        SwiftSettings.setTouchOnOff(true);
        controller.pause().resume();
        assertTrue(lock.isChecked());
    }

    @Test
    public void tabsSelectPagesAndSwapColoursAndIndicators() {
        ViewPager pager = view(R.id.view_pager);
        TextView settingTab = view(R.id.text_setting);
        TextView recommendTab = view(R.id.text_recommend);
        int white = activity.getResources().getColor(R.color.white);
        // The unselected tab is drawn in the 80-percent-alpha white, the selected one in full
        // white.
        int dim = activity.getResources().getColor(R.color.white_80_alpha);

        recommendTab.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(white, recommendTab.getCurrentTextColor());
        assertEquals(dim, settingTab.getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.image_recommend_indicator).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.image_setting_indicator).getVisibility());

        // A swipe back ends in the same page change as a click.
        pager.setCurrentItem(0);
        // The colours swap back with no click, so the styling follows the pager's page change
        // rather than the click itself.
        assertEquals(white, settingTab.getCurrentTextColor());
        assertEquals(dim, recommendTab.getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.image_setting_indicator).getVisibility());
    }

    @Test
    public void scrollingSettingsPageShrinksAndFadesHeader() {
        View box = view(R.id.box_switch);
        // With a box height of 160, a scroll of 40 is a fraction of 0.25; the box shrinks to 120,
        // the test expects alpha 0.625 and a title scale of 0.75. Integer division is applied the
        // same way on both sides, so the comparison is exact.
        int height = activity.switchBoxHeight;
        view(R.id.scroll_view).scrollTo(0, height / 4);
        assertEquals(height - height / 4, box.getLayoutParams().height);
        assertEquals(0.625f, box.getAlpha(), 0.01f);
        assertEquals(0.75f, view(R.id.top_title).getScaleX(), 0.01f);

        // Offsets past the box height are capped: fraction 1 hides the box entirely.
        BusProvider.getBus().post(new HeaderOffsetEvent(height * 3));
        assertEquals(0, box.getLayoutParams().height);
        assertEquals(0f, box.getAlpha(), 0f);
        // The lock switch is scaled with the box, so at full collapse it has zero height.
        assertEquals(0f, view(R.id.swh_lock).getScaleY(), 0f);
    }

    @Test
    public void rateButtonsOpenOwnStorePageOrFeedback() {
        // Positive ratings open the app's own store listing; negative ones start an email to the
        // feedback address.
        String storePage = "market://details?id=" + activity.getPackageName();
        for (int id : new int[]{R.id.btn_rate_good, R.id.btn_rate_like}) {
            view(id).performClick();
            // Each click starts one activity, which is read and consumed before the next click.
            assertEquals(storePage, app.getNextStartedActivity().getDataString());
        }
        for (int id : new int[]{R.id.btn_rate_bad, R.id.btn_rate_unlike}) {
            view(id).performClick();
            Intent intent = app.getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, intent.getAction());
            assertEquals("mailto:" + activity.getString(R.string.feedback_email), intent.getDataString());
        }
    }

    @Test
    public void settingSwitchesSave() {
        CompoundButton bubble = view(R.id.swh_bubble_mode);
        // Bubble mode defaults to on: the first click stores false, the second stores true again.
        bubble.performClick();
        assertFalse(prefs().getBoolean("BUBBLE_ON_OFF_STATUS", true));
        bubble.performClick();
        assertTrue(prefs().getBoolean("BUBBLE_ON_OFF_STATUS", false));
        // Reads the first service start recorded since launch cleared the list.
        assertEquals(ZUISwiftService.class.getName(), nextStartedService());

        view(R.id.swh_shock_mode).performClick();
        assertFalse(prefs().getBoolean("SHOCK_ON_OFF_STATUS", true));
        view(R.id.swh_horizontal_wave_mode).performClick();
        // Horizontal wave defaults to off, unlike the other switches, so one click stores true.
        assertTrue(prefs().getBoolean("HORIZONTAL_WAVE_ON_OFF_STATUS", false));

        // Cleared so that index 0 is the WaveEvent from this click.
        events.clear();
        view(R.id.swh_wave_mode).performClick();
        assertFalse(prefs().getBoolean("WAVE_ON_OFF_STATUS", true));
        // The event carries the new state, so the service can react without reading preferences.
        assertFalse(((WaveEvent) events.get(0)).enabled);
    }

    @Test
    public void colourAndAlphaSaveAndPostBubbleColour() {
        // A stored colour id of 0 falls back to the white swatch.
        CompoundButton white = view(R.id.color_white);
        CompoundButton red = view(R.id.color_red);
        assertTrue(white.isChecked());

        events.clear();
        red.performClick();
        assertTrue(red.isChecked());
        assertFalse(white.isChecked());
        // Both the checked view's id and the colour's resource name are stored; the event carries
        // the name with the current alpha, 100 by default.
        assertEquals(R.id.color_red, prefs().getInt("BUBBLE_COLOR_ID", 0));
        assertEquals("bubble_red", prefs().getString("BUBBLE_COLOR_NAME", null));
        BubbleColorEvent colour = (BubbleColorEvent) events.get(0);
        assertEquals("bubble_red", colour.color);
        assertEquals(100, colour.alpha);

        ((SeekBar) view(R.id.alpha_seek_bar)).setProgress(40);
        // Moving the seek bar stores the alpha and posts a second event that keeps the saved
        // colour.
        assertEquals(40, prefs().getInt("BUBBLE_ALPHA", 100));
        colour = (BubbleColorEvent) events.get(1);
        assertEquals("bubble_red", colour.color);
        assertEquals(40, colour.alpha);
    }

    @Test
    public void resumePutsStoredSettingsBack() {
        // These writes skip the widgets, so only the resume can bring them back onto the screen.
        SwiftSettings.setShockOnOff(false);
        SwiftSettings.setBubbleAlpha(30);
        SwiftSettings.setBubbleColorId(R.id.color_blue);
        SwiftSettings.setHorizontalWaveOnOff(true);
        controller.pause().resume();
        assertFalse(((CompoundButton) view(R.id.swh_shock_mode)).isChecked());
        assertEquals(30, ((SeekBar) view(R.id.alpha_seek_bar)).getProgress());
        assertTrue(((CompoundButton) view(R.id.color_blue)).isChecked());
        assertTrue(((CompoundButton) view(R.id.swh_horizontal_wave_mode)).isChecked());

        // A stored colour id that no swatch has, as after resources are renumbered, falls back to white.
        SwiftSettings.setBubbleColorId(R.id.scroll_view);
        controller.pause().resume();
        assertTrue(((CompoundButton) view(R.id.color_white)).isChecked());
    }

    @Test
    public void listScrollOnRecommendPageMovesHeaderAndSettingsPage() {
        // getRefreshableView unwraps the plain ListView that holds the rows.
        final ListView list = ((PullToRefreshListView) view(R.id.list_view)).getRefreshableView();
        // The default apps and the server's first page make the list long enough to scroll.
        waitFor(() -> list.getCount() > 30);
        // The list's scroll listener is attached only while page 1 is shown.
        view(R.id.text_recommend).performClick();
        // Row 1 placed 40 px above the top gives a header offset of 40; the settings scroll view
        // follows by 40 and the box shrinks by the same amount.
        list.setSelectionFromTop(1, -40);
        layout();
        assertEquals(40, view(R.id.scroll_view).getScrollY());
        assertEquals(activity.switchBoxHeight - 40, view(R.id.box_switch).getLayoutParams().height);

        // Back on page 0 the list's scroll listener is detached.
        view(R.id.text_setting).performClick();
        // A listener still attached would move the scroll view to 60; it stays at 40.
        list.setSelectionFromTop(1, -60);
        layout();
        assertEquals(40, view(R.id.scroll_view).getScrollY());
    }
}
