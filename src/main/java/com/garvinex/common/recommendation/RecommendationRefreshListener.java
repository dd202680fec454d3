package com.garvinex.common.recommendation;

import android.widget.ListView;

/**
 * a is left empty. Only b loads more, through loadNextPage, which appends or replaces under the
 * fragment's paging rules.
 */
class RecommendationRefreshListener implements com.handmark.pulltorefresh.library.p<ListView> {

    final RecommendationListFragment fragment;

    RecommendationRefreshListener(RecommendationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.handmark.pulltorefresh.library.g<ListView> refreshView) {
    }

    @Override
    public void b(com.handmark.pulltorefresh.library.g<ListView> refreshView) {
        //上拉加载更多
        fragment.loadNextPage();
    }
}
