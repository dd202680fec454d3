/*
 * Reacts to the lock switch: it records AppSwitch, saves the new state through
 * SwiftSettings.setTouchOnOff, then starts ZUISwiftService. The service is started whether the
 * switch was turned on or off.
 */
package com.garvinex.suite.swift;

import android.content.Intent;
import android.widget.CompoundButton;

import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.sys.service.ZUISwiftService;
import com.garvinex.suite.swift.utils.AnalyticsUtil;

class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SwitchCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        AnalyticsUtil.trackEvent("AppSwitch");
        SwiftSettings.setTouchOnOff(checked);
        activity.getContext().startService(new Intent(activity.getContext(), ZUISwiftService.class));
    }
}
