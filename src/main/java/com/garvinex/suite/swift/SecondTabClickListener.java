/*
 * Tab tap handler that records RecommendIndicator and moves the pager to page 1. If the page
 * actually changes, PageChangeListener records the same event again.
 */
package com.garvinex.suite.swift;

import android.view.View;

import com.garvinex.suite.swift.utils.AnalyticsUtil;

class SecondTabClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SecondTabClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtil.trackEvent("RecommendIndicator");
        activity.viewPager.setCurrentItem(1);
    }
}
