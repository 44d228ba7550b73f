/*
 * A FaveView that only swaps the animation asset for anim_fave_transparent.json; all other
 * behaviour is FaveView's.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * 透明的favorite动画
 */
public final class TransparentFaveView extends FaveView {
    public TransparentFaveView(Context context) {
        // Both shorter constructors pass null attributes and style 0 to the three-argument one.
        this(context, null, 0);
    }

    public TransparentFaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentFaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    public String getAssetName() {
        return "anim_fave_transparent.json";
    }
}
