// Stand-in for CacheWebView's WebViewCacheInterceptor (ren.yale.android:cachewebviewlib, not served
// here): its Builder holds the cache settings (folders, size, timeouts, type, debug).
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

public class WebViewCacheInterceptor {
    public static class Builder {
        final Context context;
        File cachePath;
        File dynamicCachePath;
        long cacheSize;
        long connectTimeoutSecond;
        long readTimeoutSecond;
        CacheType cacheType = CacheType.NORMAL;
        boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCachePath(File file) {
            this.cachePath = file;
            return this;
        }

        public Builder setDynamicCachePath(File file) {
            this.dynamicCachePath = file;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            this.connectTimeoutSecond = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            this.readTimeoutSecond = seconds;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
