package com.obmeza.lib_imageloader.progress;

import okhttp3.OkHttpClient;

/**
 * Base client of the image module. It carries the progress interceptor; ImageLoaderGlideModule
 * rebuilds it with the platform's default trust managers and hostname verifier before use.
 */
public class UnsafeHttpClient {

    public static OkHttpClient createUnsafeClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .build();
    }
}
