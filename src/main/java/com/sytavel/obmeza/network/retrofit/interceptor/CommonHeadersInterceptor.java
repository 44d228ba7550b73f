package com.sytavel.obmeza.network.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives every request the app's common device headers (those of HeaderInterceptor). A header the
 * request already carries, e.g. set by SignatureInterceptor earlier in the chain, is kept as it is.
 */
public class CommonHeadersInterceptor implements Interceptor {
    private final HeaderInterceptor headerInterceptor = new HeaderInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers common = headerInterceptor.addCommonHeaders(request).headers();
        Request.Builder builder = request.newBuilder();
        for (String name : common.names()) {
            if (request.header(name) == null) {
                for (String value : common.values(name)) {
                    builder.addHeader(name, value);
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
