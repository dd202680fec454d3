/*
 * Shows pages of recommended apps for one channel in a pull-to-refresh list. Data comes from a
 * REST request wrapped by CachedRequestFactory. setChannel must be set before initData, which
 * throws if it is empty. Header views, footer views and an outside scroll listener are collected
 * first and attached in createView and setupListeners. loadNextPage asks for 30 apps per page; it
 * is called once from initData, then on pull-up and by the scroll listener. Each response either
 * replaces or extends apps, the list the adapter shares, and the ids of each batch are reported on
 * a single background thread.
 */
package com.garvinex.common.recommendation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garvinex.common.recommendation.restful.RestAdapterFactory;
import com.garvinex.common.recommendation.restful.RestfulRequest;
import com.garvinex.common.requestcache.CachedRequestFactory;
import com.drarivo.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * App推荐的主界面
 */
public class RecommendationListFragment extends BaseFragment {

    private String channel;
    private String channelType = "app_tab_list";

    /**
     * Static, so it is shared by every instance in the process; the adapter's openInMarket reads a
     * copy of it.
     */
    static ArrayList<AppStore> appStores = new ArrayList<AppStore>();

    PullToRefreshListView listView;

    AbsListView.OnScrollListener scrollListener;

    /**
     * Counts the pages taken in so far; the next request asks for page pageIndex + 1.
     */
    int pageIndex;

    /**
     * A pre-filled list set through setCachedApps. The first non-empty response shows this list in
     * place of the fetched page, then empties it.
     */
    ArrayList<RecommendedAppModel> cachedApps = new ArrayList<RecommendedAppModel>();
    ArrayList<RecommendedAppModel> apps = new ArrayList<RecommendedAppModel>();

    private ArrayList<View> headerViews = new ArrayList<View>();
    private ArrayList<View> footerViews = new ArrayList<View>();

    private RestfulRequest request;
    private RecommendationAdapter adapter;
    /**
     * A single thread runs the exposure reports one at a time, in the order they were submitted,
     * off the main thread.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Read by RecommendationScrollListener before it loads the next page automatically.
     */
    boolean autoLoadEnabled = true;

    @Override
    protected void initData() {

        RestAdapter restAdapter = RestAdapterFactory.create(getAttachedContext());

        request = new CachedRequestFactory().create(getAttachedContext(), restAdapter, RestfulRequest.class);

        adapter = new RecommendationAdapter(getAttachedContext(), apps);

        if (TextUtils.isEmpty(channel)) {
            throw new NullPointerException("Must call setChannel(String channel) method before request data.");
        }

        loadNextPage();
    }

    final void loadNextPage() {
        // Both callbacks call onRefreshComplete first, so the loading indicator stops even when
        // the response is null, empty or failed.
        request.queryRecommendedApps(channelType, channel, pageIndex + 1, 30, new Callback<RestfulResponsePagination<RecommendedAppModel>>() {
            @Override
            public void success(RestfulResponsePagination<RecommendedAppModel> restfulResponsePagination, Response response) {
                listView.onRefreshComplete();

                // A null or empty response returns before pageIndex++, so the next call asks for
                // the same page again.
                if (restfulResponsePagination == null) {
                    return;
                }


                ArrayList<RecommendedAppModel> pageApps = restfulResponsePagination.getData();
                int pageTotal = restfulResponsePagination.getPageTotal();

                if (pageApps == null || pageApps.size() == 0) {
                    return;
                }

                if (cachedApps != null && cachedApps.size() > 0) {
                    setApps(cachedApps);
                    // Reset to 0 here, then raised to 1 by the increment below, so the next
                    // request asks for page 2.
                    pageIndex = 0;
                    cachedApps.clear();
                } else {
                    // Pages are appended while pageIndex < pageTotal. For example, with pageTotal
                    // 3, pages 1 to 3 are appended and pageIndex reaches 3. A non-empty page 4
                    // then replaces the whole list.
                    if (pageIndex < pageTotal) {
                        appendApps(pageApps);
                    } else {
                        setApps(pageApps);
                    }
                }

                pageIndex++;

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Copies into the existing list instead of swapping the reference, because the adapter holds
     * that same list object.
     */
    protected void setApps(List<RecommendedAppModel> apps) {
        this.apps.clear();
        this.apps.addAll(apps);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The report task receives the list passed in, not this.apps.
        executor.execute(new ReportRefreshedAppsTask(this, apps));
    }

    private void appendApps(List<RecommendedAppModel> apps) {
        this.apps.addAll(apps);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        executor.execute(new ReportLoadedAppsTask(this, apps));
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCachedApps(ArrayList<RecommendedAppModel> cachedApps) {
        this.cachedApps.clear();
        this.cachedApps.addAll(cachedApps);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.recommendation_list_fragment, container);
        listView = (PullToRefreshListView) findView(R.id.list_view);

        // Headers and footers are added before setAdapter, the order that older ListView versions
        // require.
        if (headerViews.size() > 0) {
            for (View header : headerViews) {
                listView.getRefreshableView().addHeaderView(header);
            }
        }

        if (footerViews.size() > 0) {
            for (View footer : footerViews) {
                listView.getRefreshableView().addFooterView(footer);
            }
        }

        listView.setAdapter(adapter);

        return view;
    }

    @Override
    protected void setupListeners(View view) {

        // RecommendationScrollListener forwards every event to the scrollListener set through
        // setScrollListener, then checks the auto-load window.
        listView.setOnScrollListener(new RecommendationScrollListener(this));
        listView.setOnRefreshListener(new RecommendationRefreshListener(this));

    }
}
