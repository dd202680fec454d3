/*
 * Tab tap handler that records SettingIndicator and moves the pager to page 0. If the page
 * actually changes, PageChangeListener records the same event again.
 */
package com.garvinex.suite.swift;

import android.view.View;

import com.garvinex.suite.swift.utils.AnalyticsUtil;

class FirstTabClickListener implements View.OnClickListener {
    final SettingActivity activity;

    FirstTabClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtil.trackEvent("SettingIndicator");
        activity.viewPager.setCurrentItem(0);
    }
}
