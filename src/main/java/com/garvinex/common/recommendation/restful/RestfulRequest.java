package com.garvinex.common.recommendation.restful;

import com.garvinex.common.recommendation.RecommendedAppModel;
import com.garvinex.common.recommendation.RestfulResponsePagination;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The recommendation server's API.
 */
public interface RestfulRequest {

    /**
     * Page numbers start at 1; the answer holds that page of the channel's apps and the page total.
     */
    @GET("/recommendation/apps")
    void queryRecommendedApps(@Query("channel_type") String channelType,
                              @Query("channel") String channel,
                              @Query("page") int page,
                              @Query("page_size") int pageSize,
                              Callback<RestfulResponsePagination<RecommendedAppModel>> callback);
}
