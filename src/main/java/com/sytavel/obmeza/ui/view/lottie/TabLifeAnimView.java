/*
 * A tab icon animation from anim_tab_life.json that plays once per call, ignores play requests
 * while it is running, and on cancel also drops any queued pendingRunnable.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/**
 * tab: pat life tab的图标
 */
@Deprecated
public class TabLifeAnimView extends LottieAnimationView {
    public TabLifeAnimView(Context context) {
        this(context, null, 0);
    }

    public TabLifeAnimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TabLifeAnimView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setAnimation("anim_tab_life.json");
        // A repeat count of 0 plays the animation a single time.
        setRepeatCount(0);
    }

    private Runnable pendingRunnable;

    @Override
    public void playAnimation() {
        // super.playAnimation() runs only while isAnimating() returns false.
        if (!isAnimating()) {
            super.playAnimation();
        }
    }

    @Override
    public void cancelAnimation() {
        // View.removeCallbacks ignores null, so this also runs before anything was queued.
        removeCallbacks(pendingRunnable);
        pendingRunnable = null;
        super.cancelAnimation();
    }
}
