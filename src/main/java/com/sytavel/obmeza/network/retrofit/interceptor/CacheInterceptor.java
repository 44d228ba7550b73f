/*
 * Passes each request on unchanged, then hands the response and request to ApiCache after the
 * network call returns, keyed by the request's full URL.
 */
package com.sytavel.obmeza.network.retrofit.interceptor;

import java.io.IOException;

import com.sytavel.obmeza.network.retrofit.cache.ApiCache;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The key includes the query string but not the request body.
        String cacheKey = request.url().toString();

        Response response = chain.proceed(request);
        ApiCache.cacheResponse(cacheKey, request, response);

        return response;
    }
}
