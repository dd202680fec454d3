package com.garvinex.common.recommendation;

import android.widget.ListView;

/**
 * Pull-down is left empty. Only pull-up loads more, through loadNextPage, which appends or
 * replaces under the fragment's paging rules.
 */
class RecommendationRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    final RecommendationListFragment fragment;

    RecommendationRefreshListener(RecommendationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        //上拉加载更多
        fragment.loadNextPage();
    }
}
