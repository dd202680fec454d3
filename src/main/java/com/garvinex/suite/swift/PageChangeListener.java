/*
 * Keeps the two tab headers in step with the pager. When a page is selected, it records an
 * analytics event, makes that tab's text white and the other's white_80_alpha, and shows only the
 * matching indicator. It then posts a ListScrollEvent on the bus; the scroll and state callbacks
 * do nothing.
 */
package com.garvinex.suite.swift;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.ListScrollEvent;
import com.garvinex.suite.swift.utils.AnalyticsUtil;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SettingActivity activity;

    PageChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                AnalyticsUtil.trackEvent("SettingIndicator");
                // Both tabs and both indicators are set on every selection, which undoes whatever
                // the previous selection applied.
                activity.settingTab.setTextColor(activity.getResources().getColor(R.color.white));
                activity.recommendTab.setTextColor(activity.getResources().getColor(R.color.white_80_alpha));
                activity.settingIndicator.setVisibility(View.VISIBLE);
                activity.recommendIndicator.setVisibility(View.INVISIBLE);
                // Page 0 posts false and page 1 posts true. Any other position changes nothing,
                // consistent with the adapter's count of 2.
                BusProvider.getBus().post(new ListScrollEvent(false));
                break;
            case 1:
                AnalyticsUtil.trackEvent("RecommendIndicator");
                activity.recommendTab.setTextColor(activity.getResources().getColor(R.color.white));
                activity.settingTab.setTextColor(activity.getResources().getColor(R.color.white_80_alpha));
                activity.recommendIndicator.setVisibility(View.VISIBLE);
                activity.settingIndicator.setVisibility(View.INVISIBLE);
                BusProvider.getBus().post(new ListScrollEvent(true));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
