/*
 * Settings tab with switches, a color group, an alpha seek bar and two rating buttons, each change
 * handled by a small listener class. createView finds the views, resizes the empty header and
 * copies the stored values onto the widgets. Only after that does bindListeners attach the
 * listeners, so the first restore fires none of them. The fragment also uses the bus to track the
 * selected tab and to follow scroll positions sent from the recommendations list.
 */
package com.garvinex.suite.swift.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.squareup.otto.Subscribe;
import com.garvinex.suite.swift.R;
import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.ScrollEvent;
import com.garvinex.suite.swift.bus.event.Tab;
import com.garvinex.suite.swift.bus.event.TabChangeEvent;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.view.RadioGroupTableLayout;
import com.drarivo.ui.view.ZMScrollView;

public class SettingFragment extends BaseFragment {

    private ZMScrollView scrollView;
    private Switch bubbleSwitch;
    private Switch shockSwitch;
    private Switch waveSwitch;
    private Switch horizontalWaveSwitch;
    private RadioGroupTableLayout colorGroup;
    private SeekBar alphaSeekBar;
    private FrameLayout likeButton;
    private FrameLayout unlikeButton;

    private int headerHeight;
    /**
     * Largest scroll offset that still moves the header: headerHeight minus the tab bar height,
     * for example 300 - 48 = 252. SettingScrollListener reads it.
     */
    int scrollThreshold;

    /**
     * Starts true, so settings counts as visible until a TabChangeEvent names another tab;
     * SettingScrollListener reads it.
     */
    boolean settingActive = true;

    public SettingFragment() {
    }

    /**
     * Must run after createView has assigned the widget fields it uses.
     */
    private void restoreSettings() {
        bubbleSwitch.setChecked(SwiftSettings.isBubbleOnOff());
        shockSwitch.setChecked(SwiftSettings.isShockOnOff());
        waveSwitch.setChecked(SwiftSettings.isWaveOnOff());
        horizontalWaveSwitch.setChecked(SwiftSettings.isHorizontalWaveOnOff());

        int currentId = SwiftSettings.getBubbleColorId();
        // A stored id of 0, or one that no view in the group has, falls back to the view tagged
        // with the white color string.
        if (currentId != 0 && colorGroup.findViewById(currentId) != null) {
            colorGroup.findViewById(currentId).performClick();
        } else {
            colorGroup.findViewWithTag(getString(R.string.bubble_color_white)).performClick();
        }

        alphaSeekBar.setProgress(SwiftSettings.getBubbleAlpha());
    }

    public static SettingFragment newInstance(int headerHeight) {
        SettingFragment fragment = new SettingFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("empty_header_height", headerHeight);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {
        BusProvider.getBus().register(this);

        Bundle bundle = getArguments();
        headerHeight = bundle.getInt("empty_header_height");
        // getResources works here because initData runs from onCreate, after the fragment is
        // attached.
        scrollThreshold = headerHeight - getResources().getDimensionPixelSize(R.dimen.tab_height);
    }

    @Override
    protected void bindListeners(View view) {
        // These run after the restore inside createView, so that restore triggers no listener; the
        // restore in onResume happens with listeners attached.
        scrollView.setOnScrollListener(new SettingScrollListener(this));
        bubbleSwitch.setOnCheckedChangeListener(new BubbleSwitchListener(this));
        shockSwitch.setOnCheckedChangeListener(new ShockSwitchListener(this));
        waveSwitch.setOnCheckedChangeListener(new WaveSwitchListener(this));
        horizontalWaveSwitch.setOnCheckedChangeListener(new HorizontalWaveSwitchListener(this));
        colorGroup.setOnCheckChangeListener(new ColorGroupListener(this));
        alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        likeButton.setOnClickListener(new LikeClickListener(this));
        unlikeButton.setOnClickListener(new UnlikeClickListener(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        scrollView = (ZMScrollView) view.findViewById(R.id.scroll_view);
        bubbleSwitch = (Switch) view.findViewById(R.id.swh_bubble_mode);
        shockSwitch = (Switch) view.findViewById(R.id.swh_shock_mode);
        waveSwitch = (Switch) view.findViewById(R.id.swh_wave_mode);
        colorGroup = (RadioGroupTableLayout) view.findViewById(R.id.radio_group);
        alphaSeekBar = (SeekBar) view.findViewById(R.id.alpha_seek_bar);
        horizontalWaveSwitch = (Switch) view.findViewById(R.id.swh_horizontal_wave_mode);
        likeButton = (FrameLayout) view.findViewById(R.id.btn_rate_like);
        unlikeButton = (FrameLayout) view.findViewById(R.id.btn_rate_unlike);

        View header = view.findViewById(R.id.view_empty_header);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        // headerHeight is already set here, because initData ran in onCreate before onCreateView.
        layoutParams.height = headerHeight;
        header.setLayoutParams(layoutParams);

        restoreSettings();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads stored values on every resume. Any value that differs from the widget now
        // passes through its bound listener, which saves and tracks it again.
        restoreSettings();
    }

    @Override
    public void onDestroy() {
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void updateCurrentFragment(TabChangeEvent event) {
        if (event.tab == Tab.Setting) {
            settingActive = true;
        } else {
            settingActive = false;
        }
    }

    @Subscribe
    public void updateScrollPos(ScrollEvent event) {
        scrollView.scrollTo(0, event.scrollY);
    }
}
