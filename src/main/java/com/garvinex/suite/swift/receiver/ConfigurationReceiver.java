/*
 * Reacts to a configuration change, such as rotation, by re-initialising the floating bubble,
 * snapping it to the nearer side edge at its current height, and telling the service through the
 * event bus whether the proximity sensor should run. In landscape a WaveEvent(false) is posted
 * when both wave and shock are on; in portrait a WaveEvent(true) is posted when wave is on.
 */
package com.garvinex.suite.swift.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.garvinex.suite.swift.R;
import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.WaveEvent;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.view.BubbleView;

public class ConfigurationReceiver extends BroadcastReceiver {

    /**
     * Measures the default display on each call, so the width reflects the orientation after the
     * change.
     */
    protected DisplayMetrics getDisplayMetrics(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public boolean isLandscape(Context context){
        int orientation = context.getResources().getConfiguration().orientation;
        // Orientations other than landscape and portrait, such as undefined, fall through and
        // count as portrait.
        boolean isLandscape = false;
        switch(orientation){
            case Configuration.ORIENTATION_LANDSCAPE:
                isLandscape = true;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                isLandscape = false;
                break;
        }
        return isLandscape;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BubbleView bubbleView = BubbleView.getInstance(context.getApplicationContext());
        bubbleView.init();
        DisplayMetrics metrics = getDisplayMetrics(context);
        int w = metrics.widthPixels;
        int bubbleWidth = context.getResources().getDimensionPixelSize(R.dimen.bubble_size_w);
        float touchViewY = bubbleView.getTouchViewY();
        float touchViewX = bubbleView.getTouchViewX();
        // On a screen 1080 px wide with a 120 px bubble, a centre below 540 snaps to 0 and any other
        // centre snaps to 960.
        float halfScreenWidth = w / 2.0f;
        // snap the bubble to the nearest screen edge
        float x = touchViewX + bubbleWidth / 2.0f < halfScreenWidth ? 0 : w - bubbleWidth;
        if(SwiftSettings.isWaveOnOff() && SwiftSettings.isShockEnabled()) {
            if (isLandscape(context)) {
                BusProvider.getBus().post(new WaveEvent(false));
            }
        }

        if(SwiftSettings.isWaveOnOff()) {
            if (!isLandscape(context)) {
                BusProvider.getBus().post(new WaveEvent(true));
            }
        }

        // Only x is snapped; y keeps the touch view's current value, truncated to int.
        bubbleView.updatePosition((int)x ,(int)touchViewY);
    }
}
