package com.obmeza.lib_imageloader.progress;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wraps each response body in a ProgressResponseBody, which reports download progress to the
 * listener registered under the request URL.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Listeners keyed by image URL.
     */
    public static final Map<String, ProgressListener<Object>> LISTENER_MAP =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * The same map as LISTENER_MAP.
     */
    public static final Map<String, ProgressListener<Object>> listeners = LISTENER_MAP;

    @SuppressWarnings("unchecked")
    public static void register(String url, ProgressListener<?> listener) {
        if (url != null && listener != null) {
            LISTENER_MAP.put(url, (ProgressListener<Object>) listener);
        }
    }

    public static void unregister(String url) {
        if (url != null) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        return response.newBuilder()
                .body(new ProgressResponseBody(url, response.body()))
                .build();
    }
}
