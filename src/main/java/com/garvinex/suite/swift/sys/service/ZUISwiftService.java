/*
 * Runs as a sticky background service that owns the floating bubble and the proximity and
 * configuration watchers. onStartCommand reapplies the touch, bubble and wave settings each time
 * the service is started; bus events then adjust the bubble's style and turn the proximity sensor
 * on or off, with WaveEvent coming from ConfigurationReceiver on rotation. onDestroy tears
 * everything down and starts the service again.
 */
package com.garvinex.suite.swift.sys.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.squareup.otto.Subscribe;
import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.BubbleColorEvent;
import com.garvinex.suite.swift.bus.event.WaveEvent;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.receiver.ConfigurationReceiver;
import com.garvinex.suite.swift.utils.DmUtil;
import com.garvinex.suite.swift.view.BubbleView;
import com.garvinex.suite.swift.view.OnBubbleClickListener;
import com.garvinex.suite.swift.view.OnBubbleLandingListener;
import com.garvinex.suite.swift.view.OnBubbleLongClickListener;
import com.drarivo.ui.color.ColorPalette;

public class ZUISwiftService extends Service {

    private ConfigurationReceiver configReceiver;

    private SensorManager sensorManager;

    /**
     * The listeners are built once with this service and reused, so the same proximity instance
     * can be unregistered later.
     */
    private SensorEventListener proximityListener = new ProximitySensorListener(this);

    OnBubbleClickListener clickListener = new BubbleClickListener(this);

    OnBubbleLongClickListener longClickListener = new BubbleLongClickListener(this);

    OnBubbleLandingListener landingListener = new BubbleLandingListener(this);

    private void initBubble() {
        BubbleView bubbleView = BubbleView.getInstance(getApplicationContext());
        bubbleView.show();
        bubbleView.setBubbleOnClickListener(clickListener);
        bubbleView.setBubbleOnLongClickListener(longClickListener);
        bubbleView.setBubbleOnLandingListener(landingListener);
    }

    private void startWatchers() {
        registerProximity();
        registerConfigReceiver();
    }

    private void registerProximity() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(proximityListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_UI);
    }

    private void registerConfigReceiver() {
        // Dropping any earlier receiver first keeps repeated starts from registering it twice.
        unregisterConfigReceiver();
        configReceiver = new ConfigurationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configReceiver, intentFilter);
    }

    private void stopWatchers() {
        unregisterProximity();
        unregisterConfigReceiver();
    }

    private void unregisterProximity() {
        // sensorManager is only set by registerProximity, so stopping before any registration does
        // nothing.
        if(sensorManager != null) {
            sensorManager.unregisterListener(proximityListener);
        }
    }

    private void unregisterConfigReceiver() {
        if(configReceiver != null) {
            unregisterReceiver(configReceiver);
            // Cleared so a second unregister call does not pass the same receiver to
            // unregisterReceiver again.
            configReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for the @Subscribe handlers below to receive events; onDestroy unregisters.
        BusProvider.getBus().register(this);
        if(!DmUtil.checkDmProcess()) {
            DmUtil.runCommand(getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        if(BubbleView.isShowing()) {
            BubbleView.getInstance(getApplicationContext()).hide();
        }
        stopWatchers();
        // start the service again
        Intent intent = new Intent(this, ZUISwiftService.class);
        // Starting itself from onDestroy means a stop is followed by a fresh onCreate and
        // onStartCommand.
        startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Example: touch on, bubble on, wave off shows the bubble, starts both watchers, then
        // unregisters proximity again, leaving only the configuration receiver. With touch off,
        // the watchers stop and the bubble is hidden whatever the bubble setting.
        if(SwiftSettings.isTouchOnOff() && SwiftSettings.isBubbleOnOff()){
            if(!BubbleView.isShowing()){
                initBubble();
            } else {
                // hide it and show again
                BubbleView.getInstance(getApplicationContext()).hide();
                initBubble();
            }
        }
        if(SwiftSettings.isTouchOnOff()){
            startWatchers();
        } else {
            stopWatchers();
            BubbleView.getInstance(getApplicationContext()).hide();
        }

        if(SwiftSettings.isTouchOnOff() && SwiftSettings.isWaveOnOff()) {
            registerProximity();
        } else {
            unregisterProximity();
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again.
        return START_STICKY;
    }

    @Subscribe
    public void updateBubbleStyle(BubbleColorEvent event) {
        BubbleView bubbleView = BubbleView.getInstance(getApplicationContext());
        // Resolves the event's color through ColorPalette before applying it with the event's
        // alpha.
        bubbleView.setBubbleColor(ColorPalette.getInstance(getApplicationContext()).getColor(event.color));
        bubbleView.setBubbleAlpha(event.alpha);
    }

    @Subscribe
    public void updateWaveStatus(WaveEvent event) {
        // Touch must also be on for a WaveEvent to enable the sensor, matching the check in
        // onStartCommand.
        if(event.enabled && SwiftSettings.isTouchOnOff()) {
            registerProximity();
        } else {
            unregisterProximity();
        }
    }
}
