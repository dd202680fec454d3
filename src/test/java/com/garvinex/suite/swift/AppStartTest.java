/*
 * Runs the app as a device launch would: the manifest's application must be ZUITouchApplication
 * and must already have started ZUISwiftService. The launcher activity is resolved from the
 * package's launch intent, built through its full lifecycle and expected to be SettingActivity.
 * The test waits until the recommended list has loaded the server's page, then draws the window
 * into a bitmap and writes it as a PNG. The server is stopped in finally, so a failed assertion
 * still frees its port.
 */
package com.garvinex.suite.swift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.garvinex.common.recommendation.RecommendedPageRule.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.garvinex.suite.swift.application.ZUITouchApplication;
import com.garvinex.suite.swift.sys.service.ZUISwiftService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import recommendationserver.RecommendationServer;

/**
 * J1: the app starts from its manifest, with the recommendation server's replacement running, and
 * leaves a screenshot of the screen in target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsSettingsAndRecommendedPages() throws Exception {
        // The app is handed no endpoint here, so the server listens on a fixed port.
        RecommendationServer server = RecommendationServer.start(18765);
        try {
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof ZUITouchApplication);
            assertEquals(ZUISwiftService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Loading the class named in the launch intent keeps the test bound to whatever the
            // manifest marks as the launcher, not to a hard-coded activity.
            final Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            assertTrue(activity instanceof SettingActivity);

            // Loading is asynchronous: the list view must exist first and then reach the full
            // count once the server's page has arrived.
            waitFor(() -> activity.findViewById(R.id.list_view) != null && appCount(activity) == 36);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.swh_bubble_mode).getVisibility());

            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so target must already exist there.
            FileOutputStream out = new FileOutputStream(new File("target", "screenshot-settings.png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } finally {
            server.stop();
        }
    }

    /** Apps shown on the recommended page: the six default ones, then the server's page of 30. */
    private static int appCount(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
        // Header and footer rows belong to the pull-to-refresh list, not to the data, so only
        // adapter rows are counted.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
