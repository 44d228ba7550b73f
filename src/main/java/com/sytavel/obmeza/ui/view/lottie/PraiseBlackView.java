/*
 * Black variant of PraiseRedView that overrides only the animation asset name; every other
 * behaviour is inherited.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

public final class PraiseBlackView extends PraiseRedView {
    public PraiseBlackView(Context context) {
        this(context, null);
    }

    public PraiseBlackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseBlackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getAssetName() {
        return "anim_praise_black.json";
    }
}
