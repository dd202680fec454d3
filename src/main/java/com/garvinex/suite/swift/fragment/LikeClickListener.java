/*
 * On click, logs an analytics event and opens the market listing for the hosting activity's own
 * package name.
 */
package com.garvinex.suite.swift.fragment;

import android.view.View;

import com.garvinex.suite.swift.utils.AnalyticsUtil;
import com.garvinex.suite.utils.app.LaunchUtils;

class LikeClickListener implements View.OnClickListener {

    final SettingFragment fragment;

    LikeClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtil.trackEvent("LikeRate");
        LaunchUtils.openInMarket(fragment.getActivity(),
                fragment.getActivity().getPackageName());
    }
}
