/*
 * Configures the cached WebView interceptor once on the application context, then fills the
 * WebView pool.
 */
package com.sytavel.obmeza.utils;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WebViewCacheSetup {
    public static void initWebViewCache() {
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(ObmezaApplication.getInstance());
        // Static and dynamic caches live in separate folders under the app's cache directory.
        builder.setCachePath(new File(ObmezaApplication.getInstance().getCacheDir(), "obmeza_cache"))
                .setDynamicCachePath(new File(ObmezaApplication.getInstance().getCacheDir(), "dynamic_obmeza_cache"))
                .setCacheSize(1024 * 1024 * 100)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20)
                .setCacheType(CacheType.NORMAL)
                .setDebug(false);

        // The pool is filled only after the interceptor has been initialized.
        WebViewCacheInterceptorInst.getInstance().init(builder);
        WebViewManagerUtil.getInstance().prefillPool();
    }
}
