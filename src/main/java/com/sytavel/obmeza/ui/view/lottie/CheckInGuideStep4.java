/*
 * Plays the fixed check-in guide step 4 Lottie animation, whose images are looked up in the
 * "images" assets folder. It starts playing each time the view is attached to a window and calls
 * clearAnimation when detached.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

public class CheckInGuideStep4 extends LottieAnimationView {

    public CheckInGuideStep4(Context context) {
        this(context, null);
    }

    public CheckInGuideStep4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckInGuideStep4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageAssetsFolder("images");
        setAnimation(getAssetName());
    }

    @NonNull
    public String getAssetName() {
        return "check_in_guide_anim_step_4.json";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        playAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs before super.onDetachedFromWindow.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
