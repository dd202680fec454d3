package com.garvinex.common.recommendation.restful;

import android.content.Context;

import com.garvinex.common.recommendation.R;

import retrofit.RestAdapter;

public class RestAdapterFactory {

    /**
     * A RestAdapter for the recommendation server at the recommendation_server_url setting.
     * Callbacks of its asynchronous calls run on the main thread.
     */
    public static RestAdapter create(Context context) {
        return new RestAdapter.Builder()
                .setEndpoint(context.getString(R.string.recommendation_server_url))
                .build();
    }
}
