/*
 * Logs an analytics event and saves the shock switch state in SwiftSettings; unlike the wave
 * switch, no bus event follows.
 */
package com.garvinex.suite.swift.fragment;

import android.widget.CompoundButton;

import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.utils.AnalyticsUtil;

class ShockSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingFragment fragment;
    ShockSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsUtil.trackEvent("ShockSwitch");
        SwiftSettings.setShockOnOff(isChecked);
    }
}
