/*
 * Checks that a RestfulRequest built by CachedRequestFactory stores each successful answer and
 * replays it once the server is unreachable. A local RecommendationServer answers page 2, is then
 * stopped, and the same request is sent again for page 2 and, for the first time, for page 1. The
 * query helper blocks in waitFor until the Answer callback flips its done flag. Finally the stored
 * row is read straight from CacheManager under the key the call produced, to check its hash,
 * payload, type name and timestamps.
 */
package com.garvinex.common.requestcache;

import static com.garvinex.common.recommendation.RecommendedPageRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garvinex.common.recommendation.RecommendedAppModel;
import com.garvinex.common.recommendation.RestfulResponsePagination;
import com.garvinex.common.recommendation.restful.RestfulRequest;
import com.garvinex.common.requestcache.db.CacheManager;
import com.garvinex.common.requestcache.entity.PersistentEntity;
import com.garvinex.common.requestcache.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import recommendationserver.RecommendationServer;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class CachedRequestFactoryTest {

    /** Each answer is kept under its request; a failed call gets the one kept for its request, or the failure. */
    @Test
    public void failedRequestIsAnsweredFromTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecommendationServer server = RecommendationServer.start(0);
        // The adapter's endpoint comes from baseUrl(), so it follows whatever port the server was
        // given.
        RestfulRequest request = new CachedRequestFactory().create(context,
                new RestAdapter.Builder().setEndpoint(server.baseUrl()).build(), RestfulRequest.class);

        Answer served = query(request, 2);
        server.stop();
        // The server is down, so this second page-2 call fails on the network and can only succeed
        // through the entry written by the first call.
        Answer cached = query(request, 2);
        // Page 1 was never served, so nothing is stored for it and the network failure reaches the
        // callback.
        Answer missing = query(request, 1);

        assertEquals(5, served.result.getData().size());
        assertEquals(served.result.getPageTotal(), cached.result.getPageTotal());
        assertEquals(served.result.getData().get(4).getTitle(), cached.result.getData().get(4).getTitle());
        assertNull(cached.error);
        assertNull(missing.result);
        assertTrue(missing.error.isNetworkError());

        // The key is the md5 of the method name followed by the call's arguments as a JSON array,
        // in parameter order: "app_tab_list", "cache_test", page 2, size 30.
        PersistentEntity entity = CacheManager.getInstance(context)
                .getByKey(Md5Util.md5("queryRecommendedApps[\"app_tab_list\",\"cache_test\",2,30]"));
        assertEquals(Md5Util.md5(entity.getValue()), entity.getMd5());
        assertTrue(entity.getValue().contains("\"page_total\":2"));
        assertTrue(entity.getDataType().endsWith("RestfulResponsePagination<" + RecommendedAppModel.class.getName() + ">"));
        assertNotNull(entity.getCreatedTime());
        // A row written once and never refreshed keeps equal created and updated times.
        assertEquals(entity.getCreatedTime(), entity.getUpdatedTime());
    }

    private static Answer query(RestfulRequest request, int page) {
        Answer answer = new Answer();
        request.queryRecommendedApps("app_tab_list", "cache_test", page, 30, answer);
        // Polls until success or failure has run; either one sets done.
        waitFor(() -> answer.done);
        return answer;
    }

    /**
     * Holds whichever outcome arrives; exactly one of result and error is set per call.
     */
    private static class Answer implements Callback<RestfulResponsePagination<RecommendedAppModel>> {
        boolean done;
        RestfulResponsePagination<RecommendedAppModel> result;
        RetrofitError error;

        @Override
        public void success(RestfulResponsePagination<RecommendedAppModel> result, Response response) {
            this.result = result;
            done = true;
        }

        @Override
        public void failure(RetrofitError error) {
            this.error = error;
            done = true;
        }
    }
}
