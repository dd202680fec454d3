package com.garvinex.common.recommendation;

import android.widget.AbsListView;

import com.garvinex.suite.utils.network.NetworkUtils;

class RecommendationScrollListener implements AbsListView.OnScrollListener {

    final RecommendationListFragment fragment;

    RecommendationScrollListener(RecommendationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        // The external listener always receives the event first, even when no load is triggered.
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScroll(
                    view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        //Position counted without the header views
        int count = fragment.listView.getRefreshableView().getHeaderViewsCount();

        // Doubling makes only even values possible. With 30 apps the window 20 < x < 24 matches
        // only 22, so first - headers must be 11.
        int checkVisibleItem = (firstVisibleItem - count) * 2;
        if (checkVisibleItem < 0) {
            checkVisibleItem = 0;
        }

        if (fragment.autoLoadEnabled && fragment.apps.size() > 0 &&
                checkVisibleItem > fragment.apps.size() - 10 &&
                checkVisibleItem < fragment.apps.size() - 6 &&
                !fragment.listView.isRefreshing() &&
                NetworkUtils.isConnected(fragment.getAttachedContext())) {
            // Loading starts only when the list has apps, the window is hit, and the network is
            // connected. PullToRefresh 2.1.1's setRefreshing shows the footer but calls no refresh
            // listener, so the next page is asked for here.
            fragment.listView.setRefreshing(false);
            fragment.loadNextPage();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
