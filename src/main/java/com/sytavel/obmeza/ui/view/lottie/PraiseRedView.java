/*
 * A like animation from anim_praise_red.json with two resting frames, 0 for not liked and 15 for
 * liked; the boolean setters map states onto those frames.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

public class PraiseRedView extends BasePraiseLottieView {
    public PraiseRedView(Context context) {
        this(context, null, 0);
    }

    public PraiseRedView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PraiseRedView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mode = 0;
    }

    @Override
    protected int getFrameNext() {
        // Swaps 0 and 15; any other frame, for example 7, comes back unchanged.
        int frame = getFrame();
        if (frame == 0) {
            return 15;
        }
        if (frame == 15) {
            return 0;
        }
        return frame;
    }

    @Override
    protected void setFrameInit(boolean isLiked) {
        setFrameInit(isLiked ? 15 : 0);
    }

    @Override
    protected void setFrameReq(boolean isLiked) {
        // Same true-to-15, false-to-0 mapping as setFrameInit, passed to the int setFrameReq
        // instead.
        setFrameReq(isLiked ? 15 : 0);
    }

    @Override
    protected String getAssetName() {
        return "anim_praise_red.json";
    }

}
