/*
 * Logs an analytics event and saves the horizontal wave switch state. Unlike WaveSwitchListener,
 * it posts no bus event.
 */
package com.garvinex.suite.swift.fragment;

import android.widget.CompoundButton;

import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.utils.AnalyticsUtil;

class HorizontalWaveSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingFragment fragment;
    HorizontalWaveSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsUtil.trackEvent("HorizontalWaveSwitch");
        SwiftSettings.setHorizontalWaveOnOff(isChecked);
    }
}
