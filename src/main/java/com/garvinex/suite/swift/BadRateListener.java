/*
 * Handles a tap on the bad-rating button: it records a BadRate analytics event, then calls
 * FeedbackHelper.openFeedback with the activity's context.
 */
package com.garvinex.suite.swift;

import android.view.View;

import com.garvinex.common.feedback.FeedbackHelper;
import com.garvinex.suite.swift.utils.AnalyticsUtil;

class BadRateListener implements View.OnClickListener {
    final SettingActivity activity;

    BadRateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.trackEvent("BadRate");
        FeedbackHelper.openFeedback(activity.getContext());
    }
}
