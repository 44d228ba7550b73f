package com.sytavel.obmeza.utils;

import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.DimenRes;

/**
 * Rounded outlines for views, in the forms the screens ask for; all of them are
 * {@link OutlineProviders#createRoundRectOutline(int, int)}. The flags name corners that stay
 * square (top-left 0x1, top-right 0x10, bottom-left 0x100, bottom-right 0x1000); 0 rounds all
 * four.
 */
public final class OutlineUtils {

    private OutlineUtils() {
    }

    public static ViewOutlineProvider createRoundOutline(@DimenRes int radiusRes, int cornerFlags) {
        return OutlineProviders.createRoundRectOutline(radiusRes, cornerFlags);
    }

    /** The provider for view; the view itself is not changed. */
    public static ViewOutlineProvider roundOutline(View view, @DimenRes int radiusRes, int cornerFlags) {
        return createRoundOutline(radiusRes, cornerFlags);
    }

    public static ViewOutlineProvider roundCorners(View view, @DimenRes int radiusRes, int cornerFlags) {
        return createRoundOutline(radiusRes, cornerFlags);
    }

    /** Sets the provider on view and clips the view to it. */
    public static void applyOutline(View view, @DimenRes int radiusRes, int cornerFlags) {
        view.setOutlineProvider(createRoundOutline(radiusRes, cornerFlags));
        view.setClipToOutline(true);
    }
}
