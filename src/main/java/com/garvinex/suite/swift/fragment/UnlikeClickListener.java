/*
 * On click, logs an analytics event and passes the hosting activity to
 * FeedbackHelper.openFeedback, where the like button opens the market listing instead.
 */
package com.garvinex.suite.swift.fragment;

import android.view.View;

import com.garvinex.common.feedback.FeedbackHelper;
import com.garvinex.suite.swift.utils.AnalyticsUtil;

class UnlikeClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    UnlikeClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtil.trackEvent("UnlikeRate");
        FeedbackHelper.openFeedback(fragment.getActivity());
    }
}
