/*
 * Supplies the two pager pages, a settings fragment and a recommendation fragment. Both get the
 * same top padding: the header height plus the tab_height dimension.
 */
package com.garvinex.suite.swift;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvinex.suite.swift.fragment.RecommendFragment;
import com.garvinex.suite.swift.fragment.SettingFragment;

class SettingPagerAdapter extends FragmentPagerAdapter {
    final SettingActivity activity;

    public SettingPagerAdapter(SettingActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Two pages; keep in step with the cases in getItem(int) and PageChangeListener.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // For example, a 200-pixel header and a 48-pixel tab height give paddingTop 248. The
        // header must already be measured, which LayoutReadyListener ensures by setting this
        // adapter only after layout.
        final int paddingTop = activity.switchBoxHeight + activity.getResources().getDimensionPixelSize(R.dimen.tab_height);
        switch (position) {
            case 0:
                fragment = SettingFragment.newInstance(paddingTop);
                break;
            case 1:
                fragment = RecommendFragment.newInstance(activity.getAppContext(), paddingTop);
                break;
        }
        return fragment;
    }
}
