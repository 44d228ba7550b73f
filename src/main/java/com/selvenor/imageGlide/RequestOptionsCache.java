/*
 * Holds two lazily created, shared RequestOptions. Both use a pooled placeholder, and the second
 * also applies an ImageTransformation with 3.0F. Each is built once under double-checked locking
 * on the class. Each getter returns its options only when drawableId equals cachedLevel, and null
 * otherwise.
 */
package com.selvenor.imageGlide;

import com.bumptech.glide.request.RequestOptions;

import app.graphics.PooledBitmapDrawable;
import transformation.ImageTransformation;

final class RequestOptionsCache {
    /**
     * volatile makes a fully built object visible to threads that skip the synchronized block in
     * double-checked locking.
     */
    private static volatile RequestOptions cachedOptions, cachedTransformOptions;
    // Shared by both caches
    private static int cachedLevel;

    private RequestOptionsCache() {
    }

    static RequestOptions getCachedOptions(int drawableId) {
        if (cachedOptions == null) {
            synchronized (RequestOptionsCache.class) {
                if (cachedOptions == null) {
                    cachedOptions = new RequestOptions()
                            .placeholder(PooledBitmapDrawable.obtain());
                    cachedLevel = 0;
                }
            }
        }
        // cachedLevel is only ever set to 0, so any non-zero drawableId gets null and the caller
        // must build its own options.
        return cachedLevel == drawableId ? cachedOptions : null;
    }

    static RequestOptions getCachedTransformOptions(int drawableId) {
        if (cachedTransformOptions == null) {
            synchronized (RequestOptionsCache.class) {
                if (cachedTransformOptions == null) {
                    cachedTransformOptions = new RequestOptions()
                            .placeholder(PooledBitmapDrawable.obtain())
                            .transform(new ImageTransformation(3.0F));
                    cachedLevel = 0;
                }
            }
        }
        // Same rule as above: only drawableId 0 gets the shared transform options.
        return cachedLevel == drawableId ? cachedTransformOptions : null;
    }
}
