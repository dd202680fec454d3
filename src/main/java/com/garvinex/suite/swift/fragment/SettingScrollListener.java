/*
 * Forwards the settings scroll offset only while it is within scrollThreshold. Each such offset
 * updates the header, and it also reaches the list tab while settings is the active tab. Beyond
 * the threshold nothing is posted: with a threshold of 252, a scroll to 260 leaves the header at
 * its last value.
 */
package com.garvinex.suite.swift.fragment;

import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.HeaderOffsetEvent;
import com.garvinex.suite.swift.bus.event.ScrollPosEvent;
import com.drarivo.ui.view.OnScrollChangedListener;

class SettingScrollListener implements OnScrollChangedListener {

    final SettingFragment fragment;

    SettingScrollListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (t <= fragment.scrollThreshold) {
            BusProvider.getBus().post(new HeaderOffsetEvent(t));
            if (fragment.settingActive) {
                BusProvider.getBus().post(new ScrollPosEvent(t));
            }
        }
    }
}
