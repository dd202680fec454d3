/*
 * Handles the install referrer broadcast: stores the raw referrer string in Preferences under
 * ga_referrer, logs its query parameters one per line, and then always hands the same intent on to
 * the analytics CampaignTrackingReceiver, even when the intent has no extras.
 */
package com.garvinex.suite.swift.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garvinex.suite.utils.log.Logger;
import com.garvinex.suite.utils.prefs.Preferences;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class GACampaignTrackingReceiver extends BroadcastReceiver {
	
	public static String LOG_TAG = "INSTALL_RECEIVER";
	public static String REFERRER_URL_PREFIX = "http://referrer.example/?";
	public static String REFERRER_KEY = "ga_referrer";

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info(LOG_TAG, "Received install event");
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String referrerString = bundle.getString("referrer");
			Preferences.getInstance(context).putString(REFERRER_KEY, referrerString);
			Logger.info(LOG_TAG, "Referrer is: " + referrerString);
			try{
	            // The prefix only lets the referrer parse as a URI query, so a=1&b=2 logs [a=1]
	            // and [b=2]; a null referrer becomes the text null, and malformed input is caught
	            // and printed.
	            URI uri = new URI(REFERRER_URL_PREFIX+referrerString);
	            List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
	            if(params != null){
	            	for(int i = 0 ; i < params.size() ; i++){
	            		NameValuePair item = params.get(i);
						Logger.info(LOG_TAG, "["+item.getName()+"="+item.getValue()+"]");
	            	}
	            }
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		new CampaignTrackingReceiver().onReceive(context, intent);

		
	}

}
