/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver, which the real library uses to report
 * the install referrer. That library is not served as a jar; this class only logs the referrer it
 * is handed and sends nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.Intent;

import com.garvinex.suite.utils.log.Logger;

public class CampaignTrackingReceiver {

    public void onReceive(Context context, Intent intent) {
        Logger.info("GAv4", "Campaign referrer forwarded: " + intent.getStringExtra("referrer"));
    }
}
