/*
 * Saves the seek bar value as the bubble alpha. It then posts the current stored color name
 * together with that alpha, so subscribers can redraw the bubble. Only progress changes do
 * anything; touch start and touch stop are empty.
 */
package com.garvinex.suite.swift.fragment;

import android.widget.SeekBar;

import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.BubbleColorEvent;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.utils.AnalyticsUtil;

class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SettingFragment fragment;

    AlphaSeekBarListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AnalyticsUtil.trackEvent("BubbleAlpha");
        SwiftSettings.setBubbleAlpha(progress);
        BusProvider.getBus().post(
                new BubbleColorEvent(SwiftSettings.getBubbleColorName(), progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
