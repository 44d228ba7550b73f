/*
 * Holds the resources for drawing likes: drawable id arrays for plain, highlight and secondary
 * icons, text labels, a text size and a bitmap cache. LikeProviderBuilder fills in defaults before
 * constructing it, and the constructor only stores what it receives.
 */
package com.sytavel.obmeza.utils.superlike;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.DrawableRes;

class DefaultLikeProvider implements LikeProvider {
    private LruCache<Integer, Bitmap> bitmapCache;
    @DrawableRes
    private int[] iconIds;
    @DrawableRes
    private int[] highlightIconIds;

    @DrawableRes
    private int[] secondaryIconIds;
    private String[] texts;
    private Context context;

    private int baseColor = 0x70000000;
    private int colorMask = 0x80000000;
    private float textSize;

    DefaultLikeProvider(Context context, int cacheSize, @DrawableRes int[] iconIds, @DrawableRes int[] highlightIconIds, @DrawableRes int[] secondaryIconIds, String[] texts, float textSize) {
        super();
        // With no sizeOf override, LruCache counts entries, so cacheSize is the number of bitmaps
        // kept (32 when the builder's default applies).
        this.bitmapCache = new LruCache<>(cacheSize);
        this.iconIds = iconIds;
        this.highlightIconIds = highlightIconIds;
        this.secondaryIconIds = secondaryIconIds;
        this.texts = texts;
        this.context = context;
        this.textSize = textSize;
    }
}
