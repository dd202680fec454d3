/*
 * Logs an analytics event, saves the wave switch state, and then posts a WaveEvent with the same
 * value. Subscribers therefore learn of the change only after SwiftSettings already holds it.
 */
package com.garvinex.suite.swift.fragment;

import android.widget.CompoundButton;

import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.WaveEvent;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.utils.AnalyticsUtil;

class WaveSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingFragment fragment;
    WaveSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsUtil.trackEvent("WaveSwitch");
        SwiftSettings.setWaveOnOff(isChecked);
        BusProvider.getBus().post(new WaveEvent(isChecked));
    }
}
