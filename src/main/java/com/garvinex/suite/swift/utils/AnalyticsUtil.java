package com.garvinex.suite.swift.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports UI events through MobclickAgent with the context given to init.
 */
public class AnalyticsUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void trackEvent(String eventId) {
        MobclickAgent.onEvent(appContext, eventId);
    }
}
