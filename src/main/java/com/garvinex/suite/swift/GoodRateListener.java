/*
 * Handles a tap on the good-rating button: it records GoodRate, then passes the app's own package
 * name and the activity context to LaunchUtils.openInMarket.
 */
package com.garvinex.suite.swift;

import android.view.View;

import com.garvinex.suite.swift.utils.AnalyticsUtil;
import com.garvinex.suite.utils.app.LaunchUtils;

class GoodRateListener implements View.OnClickListener {
    final SettingActivity activity;

    GoodRateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.trackEvent("GoodRate");
        LaunchUtils.openInMarket(activity.getContext(), activity.getContext().getPackageName());
    }
}
