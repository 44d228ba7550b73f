/*
 * Tracks image download progress by URL. getClient lazily builds an OkHttpClient whose interceptor
 * wraps every response body in a ProgressResponseBody, and that body reports bytes read back
 * through progressListener into notifyProgress. A caller registers a listener for a URL before
 * loading. notifyProgress turns bytes into a percentage, forwards it, and drops the listener once
 * 100 is reached. The listener map is static state, wrapped with Collections.synchronizedMap
 * because reports and registration can come from different threads.
 */
package com.selvenor.imageGlide;

import android.text.TextUtils;

import com.selvenor.image.ProgressListener;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Static registry of progress listeners keyed by image URL, fed by an application interceptor that
 * wraps each response body.
 */
public class ImageProgressManager {

    /**
     * A single callback is shared by every wrapped body and routes each report by URL.
     */
    private static final ProgressResponseBody.ProgressCallback progressListener = (url, bytesRead, totalBytes) -> notifyProgress(url, bytesRead, totalBytes);

    private static Map<String, ProgressListener> listeners = Collections.synchronizedMap(new HashMap<>());

    private static OkHttpClient client;

    private ImageProgressManager() {
    }

    public static void register(String url, ProgressListener listener) {
        if (!TextUtils.isEmpty(url) && listener != null) {
            listeners.put(url, listener);
            // Fires at once with percent 1 and zero bytes, so the listener sees a started state
            // before any data arrives.
            listener.onProgress(false, 1, 0, 0);
        }
    }

    static OkHttpClient getClient() {
        // Built on first use and reused after that, so every load through this client shares the
        // same interceptor.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            client = builder
                    .addInterceptor(chain -> intercept(chain)).build();
        }
        return client;
    }

    public static ProgressListener getListener(String url) {
        if (!TextUtils.isEmpty(url) && listeners != null && listeners.size() != 0) {
            return listeners.get(url);
        }
        return null;
    }

    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The wrapper is keyed by the request URL string, which must match the string passed to
        // register exactly, or getListener finds nothing.
        return response.newBuilder()
                .body(new ProgressResponseBody(request.url().toString(), progressListener, response.body()))
                .build();
    }

    private static void notifyProgress(String url, long read, long total) {
        ProgressListener listener = getListener(url);
        if (listener != null) {
            // Example: read 512 and total 2048 give 0.25 * 100 = 25. When total is -1 (unknown
            // length), the percent comes out negative and the complete branch is never taken.
            int percent = (int) ((read * 1.0F / total) * 100);
            boolean complete = percent >= 100;
            listener.onProgress(complete, percent, read, total);
            // The entry is removed only on completion, so later reports for the same URL are
            // dropped unless register is called again.
            if (complete) {
                unregister(url);
            }
        }
    }

    public static void unregister(String url) {
        if (!TextUtils.isEmpty(url)) {
            listeners.remove(url);
        }
    }

}
