/*
 * Settings screen with a collapsing switch header above a two-page pager. initViews finds the
 * views, waits for the header's first layout to learn its height before the pager gets its
 * adapter, and shows the stored on/off state. bindListeners attaches the small listener classes,
 * which reach back into the package-private fields. While registered on the bus, the activity
 * shrinks and fades the header on each HeaderOffsetEvent.
 */
package com.garvinex.suite.swift;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.garvinex.suite.swift.bus.BusProvider;
import com.garvinex.suite.swift.bus.event.HeaderOffsetEvent;
import com.garvinex.suite.swift.core.SwiftSettings;
import com.garvinex.suite.swift.receiver.GACampaignTrackingReceiver;
import com.garvinex.suite.utils.log.Logger;
import com.garvinex.suite.utils.prefs.Preferences;

public class SettingActivity extends BaseActivity {
    RelativeLayout switchBox;
    ViewPager viewPager;
    TextView settingTab;
    ImageView settingIndicator;
    TextView recommendTab;
    ImageView recommendIndicator;
    /**
     * Measured header height in pixels. LayoutReadyListener sets it; it stays 0 until the first
     * layout.
     */
    int switchBoxHeight;
    private LinearLayout titleBar;
    private Switch lockSwitch;
    private TextView goodRateButton;
    private TextView badRateButton;


    @Override
    protected void onInitBus() {
        // Registered here and unregistered in onDestroy; onScrollChanged receives events only
        // between those two calls.
        BusProvider.getBus().register(this);
        Logger.info(GACampaignTrackingReceiver.LOG_TAG, "GA_REFERRER = " + Preferences.getInstance(this).getString(GACampaignTrackingReceiver.REFERRER_KEY, ""));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_setting);
        switchBox = (RelativeLayout) findViewById(R.id.box_switch);
        titleBar = (LinearLayout) findViewById(R.id.top_title);
        lockSwitch = (Switch) findViewById(R.id.swh_lock);
        goodRateButton = (TextView) findViewById(R.id.btn_rate_good);
        badRateButton = (TextView) findViewById(R.id.btn_rate_bad);
        settingTab = (TextView) findViewById(R.id.text_setting);
        settingIndicator = (ImageView) findViewById(R.id.image_setting_indicator);
        recommendTab = (TextView) findViewById(R.id.text_recommend);
        recommendIndicator = (ImageView) findViewById(R.id.image_recommend_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // Added before layout runs, so the listener catches the first pass; the pager gets no
        // adapter until then.
        listenForLayout();
        refreshSwitchState();
    }

    private void listenForLayout() {
        switchBox.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    private void refreshSwitchState() {
        lockSwitch.setChecked(SwiftSettings.isTouchOnOff());
    }

    @Override
    protected void bindListeners() {
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        settingTab.setOnClickListener(new FirstTabClickListener(this));
        recommendTab.setOnClickListener(new SecondTabClickListener(this));
        lockSwitch.setOnCheckedChangeListener(new SwitchCheckListener(this));
        goodRateButton.setOnClickListener(new GoodRateListener(this));
        badRateButton.setOnClickListener(new BadRateListener(this));
    }

    @Override
    protected void onDestroy() {
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the setting on every resume so that the switch shows the stored state after the
        // screen was hidden.
        refreshSwitchState();
    }

    @Subscribe
    public void onScrollChanged(HeaderOffsetEvent e) {
        // The offset is capped at the header height, so fraction runs from 0 to 1. With height 200
        // and offset 100: fraction 0.5, new height 100, alpha 0.25, scales 0.5, title up 25 and
        // switch up about 66.7 pixels.
        final float offset = e.offset > switchBoxHeight ? switchBoxHeight : e.offset;
        float fraction = Math.min(1.0f, offset / switchBoxHeight);
        float whiteSpaceWidth = switchBoxHeight * (1 - fraction);
        // Alpha falls 1.5 times as fast as the collapse and reaches 0 at two thirds of the height;
        // Math.max keeps it from going negative.
        float alpha = Math.max(0.0f, 1 - fraction * 1.5f);
        switchBox.setAlpha(alpha);
        titleBar.setScaleX(1 - fraction);
        titleBar.setScaleY(1 - fraction);
        lockSwitch.setScaleX(1 - fraction);
        lockSwitch.setScaleY(1 - fraction);
        titleBar.setTranslationY(-switchBoxHeight * fraction / 4);
        lockSwitch.setTranslationY(fraction * -switchBoxHeight / 1.5f);
        // The header's real layout height is changed, not only its drawn size. Once the offset
        // reaches the height, the header becomes 0 pixels tall.
        ViewGroup.LayoutParams params = switchBox.getLayoutParams();
        params.height = (int) whiteSpaceWidth;
        switchBox.setLayoutParams(params);
    }
}
