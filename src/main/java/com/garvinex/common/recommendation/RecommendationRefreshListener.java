package com.garvinex.common.recommendation;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down is left empty. Only pull-up loads more, through loadNextPage, which appends or
 * replaces under the fragment's paging rules.
 */
class RecommendationRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final RecommendationListFragment fragment;

    RecommendationRefreshListener(RecommendationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载更多
        fragment.loadNextPage();
    }
}
