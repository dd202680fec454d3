/*
 * Saves the bubble on/off choice and acts on it at once. Turning it on asks for ZUISwiftService to
 * start. Turning it off hides the bubble view, but only if it is currently showing.
 */
package com.garvinex.suite.swift.fragment;

import android.content.Intent;
import android.widget.CompoundButton;

import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.sys.service.ZUISwiftService;
import com.garvinex.suite.swift.utils.AnalyticsUtil;
import com.garvinex.suite.swift.view.BubbleView;

class BubbleSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingFragment fragment;
    BubbleSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsUtil.trackEvent("BubbleSwitch");
        SwiftSettings.setBubbleOnOff(isChecked);
        // Starting an already running service only delivers another start request, so checking the
        // switch again does not create a second service.
        if (isChecked) {
            // Enable bubble
            fragment.getActivity().startService(new Intent(fragment.getActivity(), ZUISwiftService.class));
        } else {
            // Disable bubble
            if (BubbleView.isShowing()) {
                BubbleView.getInstance(fragment.getActivity().getApplicationContext()).hide();
            }
        }
    }
}
