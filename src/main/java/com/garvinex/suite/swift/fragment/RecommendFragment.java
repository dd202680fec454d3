/*
 * Shows the recommended-apps list below a shared header and keeps its position tied to the
 * settings tab. initData reads the header height, registers on the bus and loads a bundled JSON
 * app list, all before the base setup runs. createView then resizes the empty header to that
 * height. Bus events turn the header scroll listener on and off, record which tab is visible, and
 * move the list so its header offset matches the settings scroll.
 */
package com.garvinex.suite.swift.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.squareup.otto.Subscribe;
import com.garvinex.common.recommendation.RecommendAppParser;
import com.garvinex.common.recommendation.RecommendationListFragment;
import com.garvinex.suite.swift.R;
import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.ListScrollEvent;
import com.garvinex.suite.swift.bus.event.ScrollPosEvent;
import com.garvinex.suite.swift.bus.event.Tab;
import com.garvinex.suite.swift.bus.event.TabChangeEvent;
import com.garvinex.suite.utils.io.StreamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

public class RecommendFragment extends RecommendationListFragment {

    /**
     * Pixel height of the empty list header, read from the arguments. It is package-visible so
     * RecommendScrollListener can measure offsets against it.
     */
    int headerHeight;
    /**
     * Starts false, so updateScrollPos does nothing until a TabChangeEvent names the Recommends
     * tab.
     */
    private boolean recommendsActive = false;
    private ListView refreshableView;

    AbsListView.OnScrollListener headerScrollListener = new RecommendScrollListener(this);

    public RecommendFragment() {
    }

    /**
     * Stores headerHeight in the arguments under the key initData reads back, so the value
     * survives fragment recreation.
     */
    public static RecommendFragment newInstance(Context context, int headerHeight) {
        RecommendFragment fragment = new RecommendFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("empty_header_height", headerHeight);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {
        setChannel("swift_international");
        addHeaderView(View.inflate(getActivity(), R.layout.empty_header, null));
        addFooterView(View.inflate(getActivity(), R.layout.empty_footer, null));

        Bundle bundle = getArguments();
        // Requires the fragment to be built through newInstance, which sets these arguments.
        headerHeight = bundle.getInt("empty_header_height");

        // Registered once per instance here and unregistered in onDestroy, matching the
        // onCreate/onDestroy pairing.
        BusProvider.getBus().register(this);

        // Any failure in opening, reading or parsing the asset is printed and skipped, so setApps
        // is not called. super.initData still runs either way.
        try {
            InputStream is = getActivity().getAssets().open("default_recommendation_apps.txt");
            String json = StreamUtil.readToString(is, "utf-8");
            JSONObject rootJson = new JSONObject(json);
            JSONObject dataJson = rootJson.optJSONObject("data");
            JSONArray arr = dataJson.optJSONArray("apps");

            setApps(RecommendAppParser.parseApps(arr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.initData();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.createView(inflater, container, savedInstanceState);
        refreshableView = getListView().getRefreshableView();
        refreshableView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);

        View header = refreshableView.findViewById(R.id.view_empty_header);
        // The cast requires the header's layout params to be LinearLayout ones. updateScrollPos
        // and the scroll listener measure against this same headerHeight.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        layoutParams.height = headerHeight;
        header.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    public void onDestroy() {
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void observeListScroll(ListScrollEvent event) {
        if (event.enabled) {
            setScrollListener(headerScrollListener);
        } else {
            setScrollListener(null);
        }
    }

    @Subscribe
    public void updateCurrentFragment(TabChangeEvent event) {
        if (event.tab == Tab.Recommends) {
            recommendsActive = true;
        } else {
            recommendsActive = false;
        }
    }

    // keeps the list position in sync with the shared header offset
    @Subscribe
    public void updateScrollPos(ScrollPosEvent event) {
        // Ignored until refreshableView is set and while another tab shows. With headerHeight 300
        // and position 120, the first non-header item sits 180 px from the top.
        if (refreshableView != null && recommendsActive) {
            refreshableView.setSelectionFromTop(refreshableView.getHeaderViewsCount(), headerHeight - event.position);
        }
    }
}
