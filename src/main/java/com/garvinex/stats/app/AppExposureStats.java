package com.garvinex.stats.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Reports which recommended apps were shown.
 */
public class AppExposureStats {

    static final String EVENT_EXPOSURE = "recommended_app_exposure";

    /**
     * One event an app, labelled with its id, so each app's exposures can be counted.
     */
    public static void reportExposure(Context context, List<String> ids) {
        for (String id : ids) {
            MobclickAgent.onEvent(context, EVENT_EXPOSURE, id);
        }
    }
}
