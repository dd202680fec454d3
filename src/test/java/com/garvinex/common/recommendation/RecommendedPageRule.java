package com.garvinex.common.recommendation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.garvinex.suite.swift.SettingActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import recommendationserver.RecommendationServer;

/**
 * Runs the recommendation server's replacement on the port of recommendation_server_url and the
 * app from its launcher activity, whose ViewPager holds the recommended page as page 1.
 */
public class RecommendedPageRule extends ExternalResource {

    RecommendationServer server;
    private ActivityController<SettingActivity> controller;

    @Override
    protected void before() throws Throwable {
        server = RecommendationServer.start(18765);
    }

    @Override
    protected void after() {
        closeApp();
        server.stop();
        RecommendationListFragment.appStores.clear();
    }

    private void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** (Re)starts the app and waits until its recommended page holds appCount apps. */
    RecommendationListFragment startApp(int appCount) {
        closeApp();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        waitFor(() -> fragment() != null && fragment().apps.size() == appCount);
        return fragment();
    }

    private RecommendationListFragment fragment() {
        return (RecommendationListFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + com.garvinex.suite.swift.R.id.view_pager + ":1");
    }

    ListView list() {
        return fragment().getListView().getRefreshableView();
    }

    /** Idles the main looper, where Retrofit posts its callbacks, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
