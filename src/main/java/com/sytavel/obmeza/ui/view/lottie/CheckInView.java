/*
 * Plays a Lottie animation loaded from an asset and replays it seven seconds after each run ends.
 * The constructor loads the asset named by getAssetName() and installs one listener. Its end
 * callback posts a delayed replay, and delayScheduled keeps at most one replay pending until
 * restartAnimation clears it.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

public class CheckInView extends LottieAnimationView {
    public boolean delayScheduled = false;

    public CheckInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAnimation(getAssetName());
        addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag stops a second end callback from posting another replay while one is
                // already waiting, so replays never pile up.
                if (!CheckInView.this.delayScheduled) {
                    CheckInView.this.delayScheduled = true;
                    CheckInView.this.postDelayed(this::restartAnimation, 7000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                CheckInView.this.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            private void restartAnimation() {
                // Cleared before playAnimation() so that the next end can schedule another replay.
                CheckInView.this.delayScheduled = false;
                CheckInView.this.playAnimation();
            }
        });
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are set
     * and should return a constant.
     */
    @NonNull
    public String getAssetName() {
        return "anim_checkin_bg.json";
    }
}
