/*
 * Sends one MobclickAgent event per recommended app download, with the app id and download channel
 * as attributes.
 */
package com.garvinex.stats.app;

import android.content.Context;

import com.garvinex.stats.app.model.DownloadChannel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports downloads of recommended apps and the channel they went through.
 */
public class AppDownloadStats {

    static final String EVENT_DOWNLOAD = "recommended_app_download";

    public static void reportDownload(Context context, String appId, DownloadChannel channel) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("app_id", appId);
        // Uses the constant's name, e.g. direct; a null channel throws before any event is sent.
        attributes.put("channel", channel.name());
        MobclickAgent.onEvent(context, EVENT_DOWNLOAD, attributes);
    }
}
