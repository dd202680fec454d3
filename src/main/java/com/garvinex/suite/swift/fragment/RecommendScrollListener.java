/*
 * Turns list scrolling into header offsets. When item 0 is first visible, it posts 0. When item 1
 * is first visible, it derives the offset from the first visible child's bottom. At positions 2
 * and later it posts nothing, so the last offset sent stays. Each offset goes out as both a
 * HeaderOffsetEvent and a ScrollEvent.
 */
package com.garvinex.suite.swift.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.HeaderOffsetEvent;
import com.garvinex.suite.swift.bus.event.ScrollEvent;

class RecommendScrollListener implements AbsListView.OnScrollListener {

    final RecommendFragment fragment;

    RecommendScrollListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            BusProvider.getBus().post(new HeaderOffsetEvent(0));
            BusProvider.getBus().post(new ScrollEvent(0));
        } else if (firstVisibleItem == 1) {
            View headerView = view.getChildAt(0);
            // Example: with headerHeight 300 and a child bottom of 120, the offset is 180; any
            // bottom of 300 or more clamps to 0.
            int offset = Math.max(0, fragment.headerHeight - headerView.getBottom());
            BusProvider.getBus().post(new HeaderOffsetEvent(offset));
            BusProvider.getBus().post(new ScrollEvent(offset));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
