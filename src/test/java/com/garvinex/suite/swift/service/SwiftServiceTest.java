/*
 * Exercises ZUISwiftService started with the intent the application queued at creation, covering
 * its overlay bubble, its receivers, its proximity listener and a process watcher. Two shadows
 * keep what the service asks of the activity manager and the vibrator in static fields that setUp
 * resets. setUp also clears the BubbleView singleton and ProximityController samples by reflection
 * and installs a proximity sensor before any service starts. Helpers build touches, drags, recent
 * tasks and sensor readings. Tests then read the bubble's position, the window manager's views,
 * the registered sensor listeners and the receivers.
 */
package com.garvinex.suite.swift.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.SystemVibrator;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.garvinex.suite.swift.R;
import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.BubbleColorEvent;
import com.garvinex.suite.swift.bus.event.WaveEvent;
import com.garvinex.suite.swift.core.ProximityController;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.receiver.GACampaignTrackingReceiver;
import com.garvinex.suite.swift.sys.service.ZUISwiftService;
import com.garvinex.suite.swift.utils.DmUtil;
import com.garvinex.suite.swift.view.BubbleView;
import com.garvinex.suite.utils.prefs.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * J11-J16: ZUISwiftService started with the intent the application sends, its bubble, receivers
 * and proximity listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SwiftServiceTest.RecordingActivityManager.class, SwiftServiceTest.RecordingVibrator.class})
public class SwiftServiceTest {

    /**
     * Records the task brought to the front, which Robolectric's own shadow drops.
     */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * Static so tests can read it without reaching the shadow instance; 0 means no task was
         * moved.
         */
        static int movedTaskId;

        @Implementation
        protected void moveTaskToFront(int taskId, int flags, Bundle options) {
            movedTaskId = taskId;
        }
    }

    /**
     * Records the haptic feedback a view asks of the vibrator, which Robolectric's own shadow drops.
     */
    @Implements(SystemVibrator.class)
    public static class RecordingVibrator extends ShadowSystemVibrator {
        /**
         * -1 means none recorded; a call with always false also records -1, so only forced
         * feedback counts.
         */
        static int feedback;

        @Implementation
        protected void performHapticFeedback(int constant, boolean always, String reason, boolean fromIme) {
            feedback = always ? constant : -1;
        }
    }

    private Application app;
    private SensorManager sensors;
    private Sensor proximity;
    private ServiceController<ZUISwiftService> controller;
    private BubbleView bubble;

    @Before
    public void setUp() throws Exception {
        // The bubble and the gesture samples are statics that outlive a test.
        staticField(BubbleView.class, "instance").set(null, null);
        ((List<?>) staticField(ProximityController.class, "samples").get(null)).clear();
        // Both records are static and would otherwise carry over from the previous test.
        RecordingActivityManager.movedTaskId = 0;
        RecordingVibrator.feedback = -1;
        app = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Added before any service starts, so the service finds a proximity sensor when it
        // registers its listener.
        shadowOf(sensors).addSensor(proximity);
    }

    @After
    public void tearDown() throws Exception {
        // Null when the test never started the service or destroyed it itself, so it is not
        // destroyed twice.
        if (controller != null) {
            controller.destroy();
        }
        // Cleared again so a bubble from this test does not carry over into the next.
        staticField(BubbleView.class, "instance").set(null, null);
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        // getDeclaredField finds fields, private ones included, declared on that exact class;
        // setAccessible opens them to reads and writes.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Runs the service with the intent ZUITouchApplication.onCreate started it with.
     */
    private void startService() {
        // Consumes the start the application queued; the assertion stops the test if it was for
        // another component.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ZUISwiftService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1; later starts in the tests pass ids 2 and 3.
        controller = Robolectric.buildService(ZUISwiftService.class, started).create().startCommand(0, 1);
        // One test checks that this instance is the only view in the window manager.
        bubble = BubbleView.getInstance(app);
    }

    private void touch(int action, float x) {
        // Down time 0, event time now, y and meta state 0, so only x changes between touches.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 0, 0);
        bubble.dispatchTouchEvent(event);
        event.recycle();
    }

    private void dragTo(int x) {
        // The move is relative to the down at 0, so the bubble's left edge ends at x; the UP
        // repeats the same offset.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, x - bubble.getTouchViewX());
        touch(MotionEvent.ACTION_UP, x - bubble.getTouchViewX());
        // Runs main-looper work due within 300 ms, so the snap has finished before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static ActivityManager.RecentTaskInfo task(int id, String pkg) {
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.id = id;
        // The recent task's package comes from the component of its base intent.
        task.baseIntent = new Intent().setComponent(new ComponentName(pkg, pkg + ".Main"));
        return task;
    }

    private void sense(float distance) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {distance}).build());
    }

    private static List<View> windowViews(WindowManager wm) {
        // The window manager's shadow records views added to and removed from the window.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private boolean configReceiverRegistered() {
        // A receiver for configuration changes shows the service is watching rotation.
        return shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    @Test
    public void bubbleDragsSnapsAndTapSwitchesToPreviousAppUntilTouchOff() {
        startService();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The bubble is the only view added to the window, and it is added as an application
        // overlay.
        assertEquals(Collections.<View>singletonList(bubble), windowViews(wm));
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) bubble.getLayoutParams()).type);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int size = app.getResources().getDimensionPixelSize(R.dimen.bubble_size_w);
        View box = bubble.findViewById(R.id.box_bubble);
        int y = bubble.getTouchViewY();

        // The snap picks the edge nearer the centre; crossing sides turns the box by 180 degrees.
        dragTo(width / 2 - size / 2 + 1);
        assertEquals(width - size, bubble.getTouchViewX());
        // All touches use y 0, so the vertical position is untouched.
        assertEquals(y, bubble.getTouchViewY());
        assertEquals(180f, box.getRotation(), 0.01f);
        dragTo(width / 2 - size / 2 - 1);
        assertEquals(0, bubble.getTouchViewX());
        assertEquals(360f, box.getRotation(), 0.01f);

        // Home packages and tasks that are not running (id -1) are skipped.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        // The launcher package now resolves for the home intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Of these, own package 1, home package 2 and non-running -1 are passed over, so task 7 is
        // brought forward.
        shadowOf(am).setRecentTasks(Arrays.asList(task(1, app.getPackageName()),
                task(2, "com.example.launcher"), task(-1, "com.example.stopped"), task(7, "com.example.mail")));
        // A DOWN then UP with no time between them is a tap.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals(7, RecordingActivityManager.movedTaskId);
        // The tap gives forced virtual-key haptic feedback.
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, RecordingVibrator.feedback);

        // A long press is no tap; a tap with no task to switch to shows the toast.
        shadowOf(am).setRecentTasks(Arrays.asList(task(1, app.getPackageName()),
                task(2, "com.example.launcher"), task(-1, "com.example.stopped")));
        touch(MotionEvent.ACTION_DOWN, 0);
        // The main looper runs past the long-press timeout before the UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals(0, ShadowToast.shownToastCount());
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_UP, 0);
        assertEquals(app.getString(R.string.no_app_to_switch), ShadowToast.getTextOfLatestToast());

        SwiftSettings.setTouchOnOff(false);
        // A new start command with touch off removes the bubble, the proximity listener and the
        // configuration receiver.
        controller.startCommand(0, 2);
        assertFalse(BubbleView.isShowing());
        assertTrue(windowViews(wm).isEmpty());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertFalse(configReceiverRegistered());
    }

    @Test
    public void colourEventSetsBubbleColourAndAlpha() {
        startService();
        // Posted on the bus directly, as the settings screen posts it.
        BusProvider.getBus().post(new BubbleColorEvent("bubble_red", 40));
        GradientDrawable shape = (GradientDrawable) bubble.findViewById(R.id.box_bubble).getBackground();
        assertEquals(app.getColor(R.color.bubble_red), shape.getColor().getDefaultColor());
        // An alpha of 40 out of 100 becomes view alpha 0.4.
        assertEquals(0.4f, bubble.findViewById(R.id.box_bubble).getAlpha(), 0.001f);
    }

    @Test
    public void waveCalibratesThenQuickReadingsSwitchApps() throws InterruptedException {
        startService();
        // One listener is registered while wave mode is on.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // An equal second reading leaves calibration waiting; a different one fixes max 5, min 0.
        sense(5);
        sense(5);
        assertFalse(ProximityController.isCalibrated());
        // Max 5 and min 0 are stored through SwiftSettings.
        sense(0);
        assertEquals(5f, SwiftSettings.getMaxProximity(), 0f);
        assertEquals(0f, SwiftSettings.getMinProximity(), 0f);

        // A first reading equal to max is refused, or 5 then 0 would have switched.
        sense(5);
        // Five then zero right after calibration must not trigger a switch.
        sense(0);
        assertEquals(0, ShadowToast.shownToastCount());
        // Samples are stamped with wall-clock time.
        Thread.sleep(1600);
        // After the pause, a single reading at max triggers nothing.
        sense(5);
        assertEquals(0, ShadowToast.shownToastCount());
        // Min then max after it completes a wave; with no recent tasks the switch shows the no-app
        // toast.
        sense(0);
        sense(5);
        assertEquals(app.getString(R.string.no_app_to_switch), ShadowToast.getTextOfLatestToast());

        // WaveEvent false unregisters the listener and true registers it again.
        BusProvider.getBus().post(new WaveEvent(false));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        BusProvider.getBus().post(new WaveEvent(true));
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void rotationSnapsBubbleInNewWidthAndTogglesWave() {
        startService();
        int size = app.getResources().getDimensionPixelSize(R.dimen.bubble_size_w);
        // Left edge 220, top 90.
        bubble.updatePosition(220, 90);
        // 470 px wide in landscape: the centre of a 56 px bubble at x 220 is nearer the right edge.
        RuntimeEnvironment.setQualifiers("+land");
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        // Idling delivers the broadcast to the service's receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - size, bubble.getTouchViewX());
        assertEquals(90, bubble.getTouchViewY());
        // The proximity listener is off in landscape.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        // A left edge of 110 in portrait snaps to the left edge, and the listener comes back.
        bubble.updatePosition(110, 90);
        RuntimeEnvironment.setQualifiers("+port");
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bubble.getTouchViewX());
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void mainSwitchOffKeepsEveryWatcherOffAfterRepeatedStarts() {
        startService();
        // A second start command must not register a second receiver.
        controller.startCommand(0, 2);
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CONFIGURATION_CHANGED)).size());

        SwiftSettings.setTouchOnOff(false);
        controller.startCommand(0, 3);
        // With touch off, the receiver is gone after the next start command.
        assertFalse(configReceiverRegistered());
        // Neither the wave switch nor rotating back to portrait turns the proximity listener on.
        BusProvider.getBus().post(new WaveEvent(true));
        RuntimeEnvironment.setQualifiers("+port");
        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void destroyRestartsServiceAndWatcherWaitsForAppProcess() throws Exception {
        // A stand-in app process whose pid the service sees as its own.
        Process appProcess = new ProcessBuilder("sh", "-c", "echo $$; exec sleep 30").start();
        try {
            // "echo $$" prints the shell's pid, and exec keeps that pid for sleep, so the pid
            // stays alive for 30 s; setPid makes the service take it as its own.
            ShadowProcess.setPid(Integer.parseInt(
                    new BufferedReader(new InputStreamReader(appProcess.getInputStream())).readLine().trim()));
            // Watchers of earlier tests saw pid 0, which has no /proc entry, and end at once.
            waitForWatcher(false);
            startService();
            // Gives the watcher time to start.
            Thread.sleep(1500);
            assertTrue(DmUtil.checkDmProcess());

            controller.destroy();
            controller = null;
            // Destroying the service clears the bubble, the listener and the receiver, and queues
            // a fresh start of the service.
            assertFalse(BubbleView.isShowing());
            assertTrue(shadowOf(sensors).getListeners().isEmpty());
            assertFalse(configReceiverRegistered());
            assertEquals(ZUISwiftService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());

            // Once the app process is gone the watcher runs am (absent here) and ends.
            appProcess.destroy();
            appProcess.waitFor();
            waitForWatcher(false);
        } finally {
            appProcess.destroy();
        }
    }

    private static void waitForWatcher(boolean running) throws InterruptedException {
        // Polls every 50 ms for up to 5 s; the final assertion reports the state reached when the
        // wait ends.
        long end = System.nanoTime() + 5_000_000_000L;
        while (DmUtil.checkDmProcess() != running && System.nanoTime() < end) {
            Thread.sleep(50);
        }
        assertEquals(running, DmUtil.checkDmProcess());
    }

    @Test
    public void referrerBroadcastIsStoredAndEachParameterLogged() {
        // An install-referrer broadcast whose referrer is a query string of two parameters.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=play&utm_medium=ad"));
        // Idling delivers the broadcast to the manifest receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=play&utm_medium=ad",
                Preferences.getInstance(app).getString(GACampaignTrackingReceiver.REFERRER_KEY, null));
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GACampaignTrackingReceiver.LOG_TAG)) {
            log.append(item.msg);
        }
        // The joined log is the failure message; each parameter is logged in brackets, in order.
        assertTrue(log.toString(), log.toString().contains("[utm_source=play][utm_medium=ad]"));
    }
}
