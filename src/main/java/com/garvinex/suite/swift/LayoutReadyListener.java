/*
 * One-shot global layout callback. Once the switch box is laid out, it stores the box's measured
 * height in the activity and unregisters itself. Only then does it set the pager adapter, whose
 * pages use that height for their top padding.
 */
package com.garvinex.suite.swift;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SettingActivity activity;

    LayoutReadyListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.switchBoxHeight = activity.switchBox.getMeasuredHeight();

        // removeOnGlobalLayoutListener exists from API 16; older versions offer only the
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.switchBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.switchBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        activity.viewPager.setAdapter(new SettingPagerAdapter(activity, activity.getSupportFragmentManager()));
    }
}
