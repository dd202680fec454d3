package com.garvinex.common.requestcache;

import android.content.Context;

import com.garvinex.common.requestcache.db.CacheManager;
import com.garvinex.common.requestcache.entity.PersistentEntity;
import com.garvinex.common.requestcache.util.Md5Util;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Wraps a Retrofit interface so that each successful response is kept in CacheManager, and a
 * failed call is answered with the response kept for the same request.
 */
public class CachedRequestFactory {

    private static final Gson GSON = new Gson();

    /**
     * Calls go to restAdapter.create(type). Only asynchronous methods, whose last parameter is a
     * Callback, are cached; the key is the md5 of the method name and the other arguments as JSON,
     * e.g. queryRecommendedApps["app_tab_list","swift_international",1,30].
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Context context, RestAdapter restAdapter, Class<T> type) {
        final T service = restAdapter.create(type);
        final CacheManager cacheManager = CacheManager.getInstance(context.getApplicationContext());

        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                int last = args == null ? -1 : args.length - 1;
                if (last >= 0 && args[last] instanceof Callback) {
                    Type dataType = ((ParameterizedType) method.getGenericParameterTypes()[last])
                            .getActualTypeArguments()[0];
                    String key = Md5Util.md5(method.getName() + GSON.toJson(Arrays.copyOf(args, last)));
                    args[last] = new CachingCallback<Object>(cacheManager, key, dataType, (Callback<Object>) args[last]);
                }
                try {
                    return method.invoke(service, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    /**
     * Runs on the callback thread of the RestAdapter, the main thread for asynchronous calls.
     */
    private static class CachingCallback<R> implements Callback<R> {

        private final CacheManager cacheManager;
        private final String key;
        private final Type dataType;
        private final Callback<R> callback;

        CachingCallback(CacheManager cacheManager, String key, Type dataType, Callback<R> callback) {
            this.cacheManager = cacheManager;
            this.key = key;
            this.dataType = dataType;
            this.callback = callback;
        }

        @Override
        public void success(R result, Response response) {
            // A null result is passed on but not kept, so it can't replace a stored response.
            if (result != null) {
                store(GSON.toJson(result, dataType));
            }
            callback.success(result, response);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void failure(RetrofitError error) {
            PersistentEntity entity = cacheManager.getByKey(key);
            if (entity == null) {
                callback.failure(error);
            } else {
                // No response reached us when the server is unreachable; then this is null.
                callback.success((R) GSON.fromJson(entity.getValue(), dataType), error.getResponse());
            }
        }

        private void store(String value) {
            long now = System.currentTimeMillis();
            PersistentEntity entity = cacheManager.getByKey(key);
            if (entity == null) {
                entity = new PersistentEntity();
                entity.setKey(key);
                entity.setCreatedTime(now);
            }
            entity.setValue(value);
            entity.setDataType(dataType.toString());
            entity.setMd5(Md5Util.md5(value));
            entity.setUpdatedTime(now);
            cacheManager.put(entity);
        }
    }
}
