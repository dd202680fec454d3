/*
 * Handles a new color in the radio group. It stores the checked child's id and its string tag as
 * the bubble color. It then posts a color event with that tag and the currently stored alpha.
 */
package com.garvinex.suite.swift.fragment;

import android.view.View;

import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.BubbleColorEvent;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.utils.AnalyticsUtil;
import com.garvinex.suite.swift.view.OnCheckChangeListener;

class ColorGroupListener implements OnCheckChangeListener {

    final SettingFragment fragment;

    ColorGroupListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckChanged(View child) {
        AnalyticsUtil.trackEvent("BubbleColor");
        int id = child.getId();
        // The tag must be a String or the cast throws ClassCastException; this name is what color
        // subscribers receive.
        String tag = (String) child.getTag();
        SwiftSettings.setBubbleColorId(id);
        SwiftSettings.setBubbleColorName(tag);
        BusProvider.getBus().post(new BubbleColorEvent(tag, SwiftSettings.getBubbleAlpha()));
    }
}
