/*
 * Builds a DefaultLikeProvider from a Context, filling defaults in build for anything left unset:
 * 32 cache entries, one default icon, three preset texts when neither secondary icons nor texts
 * exist, and a text size from a dimension resource. Unset highlight icons stay null.
 */
package com.sytavel.obmeza.utils.superlike;

import android.content.Context;

import androidx.annotation.DrawableRes;

import com.sytavel.obmeza.R;

public class LikeProviderBuilder {
    private int cacheSize;
    @DrawableRes
    private int[] iconIds;
    @DrawableRes
    private int[] highlightIconIds;
    @DrawableRes
    private int[] secondaryIconIds;
    private String[] texts;
    private float textSize;
    Context context;

    public LikeProviderBuilder(Context context) {
        this.context = context;
    }

    public LikeProvider build() {
        if (this.cacheSize == 0) {
            this.cacheSize = 32;
        }
        if (iconIds == null || iconIds.length == 0) {
            iconIds = new int[]{R.drawable.super_like_default_icon};
        }
        if (secondaryIconIds == null && texts == null) {
            texts = new String[]{"鼓励!", "加油!!", "太棒了!!!"};
        }
        // Any size under 24, including the unset 0, falls back to the resource dimension, which
        // getDimension returns in pixels.
        if (textSize < 24) {
            textSize = context.getResources().getDimension(R.dimen.text_size_14);
        }
        return new DefaultLikeProvider(context, cacheSize, iconIds, highlightIconIds, secondaryIconIds, texts, textSize);
    }
}
