/*
 * Runs a one-shot intro on three views of a binding. They slide in from offset, hold for
 * loopDelay, and slide back out. Then the binding's root is hidden and all children of the
 * container fade from transparent to opaque together. startSlideA and startSlideB only choose
 * which root and three views to use. They store these, with the container and offset, in fields
 * that every later step reads. The steps chain through AnimatorSet end listeners and a postDelayed
 * on leftView. A second start therefore replaces the views that callbacks still pending from the
 * first run will animate.
 */
package com.sytavel.obmeza.ui.orderconfirm.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.sytavel.obmeza.databinding.ImageTextBinding3;
import com.sytavel.obmeza.databinding.TitleIconBinding2;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmationAnimator {
    private View firstView;
    private View leftView, middleView, rightView;
    private View container;
    /**
     * Translation distance in pixels, the unit of View.TRANSLATION_X.
     */
    private int offset;

    /**
     * Timings in milliseconds: slide in 300, hold 1200, slide out 300, fade 100, so a full run
     * takes about 1900 ms.
     */
    private final long slideDuration = 300;
    private final long loopDelay = 1200;
    private final long fadeDuration = 100;

    /**
     * Needs the container to be a ViewGroup, since its children are the ones faded. Each child's
     * alpha is forced to 0 at the start of its animator, even if it was already visible.
     */
    private void fadeInChildren() {
        if(firstView == null) return;
        if(container == null || !(container instanceof ViewGroup)) return;

        firstView.setVisibility(View.GONE);

        final List<Animator> animators = new ArrayList<>();
        final ViewGroup viewGroup = (ViewGroup) container;
        for(int i=0; i<viewGroup.getChildCount(); ++i) {
            final View child = viewGroup.getChildAt(i);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.ALPHA, 0, 1);
            animator.setDuration(fadeDuration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animators.add(animator);
        }
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.start();
    }

    private void slideIn() {
        if(leftView == null || middleView == null || rightView == null) return;

        // With offset 200, the left view starts at -200 and the middle and right views start at
        // +200, and all three end at their laid-out position 0.
        final ObjectAnimator aLeft = ObjectAnimator.ofFloat(leftView, View.TRANSLATION_X, -offset, 0);
        final ObjectAnimator aMiddle = ObjectAnimator.ofFloat(middleView, View.TRANSLATION_X, offset, 0);
        final ObjectAnimator aRight = ObjectAnimator.ofFloat(rightView, View.TRANSLATION_X, offset, 0);

        aLeft.setDuration(slideDuration);
        aMiddle.setDuration(slideDuration);
        aRight.setDuration(slideDuration);

        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        aLeft.setInterpolator(interpolator);
        aMiddle.setInterpolator(interpolator);
        aRight.setInterpolator(interpolator);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(aLeft, aMiddle, aRight);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the hold, slideOut reads the fields again, so it uses whatever views the
                // latest start call stored.
                leftView.postDelayed(this::runSlideOut, loopDelay);
            }

            private void runSlideOut() {
                slideOut();
            }
        });

        set.start();
    }

    /**
     * The reverse of slideIn: the views move from 0 back to the same offsets, and the fade of the
     * container's children starts only when all three have finished.
     */
    private void slideOut() {
        if(leftView == null || middleView == null || rightView == null) return;

        final ObjectAnimator aLeft = ObjectAnimator.ofFloat(leftView, View.TRANSLATION_X, 0, -offset);
        final ObjectAnimator aMiddle = ObjectAnimator.ofFloat(middleView, View.TRANSLATION_X, 0, offset);
        final ObjectAnimator aRight = ObjectAnimator.ofFloat(rightView, View.TRANSLATION_X, 0, offset);

        aLeft.setDuration(slideDuration);
        aMiddle.setDuration(slideDuration);
        aRight.setDuration(slideDuration);

        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        aLeft.setInterpolator(interpolator);
        aMiddle.setInterpolator(interpolator);
        aRight.setInterpolator(interpolator);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(aLeft, aMiddle, aRight);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeInChildren();
            }
        });

        set.start();
    }

    /**
     * Uses the binding's slideLeft, slideMiddle and slideRight as the three moving views.
     */
    public void startSlideA(ImageTextBinding3 binding, View viewContainer, int offset) {
        firstView = binding.getRoot();
        leftView = binding.slideLeft;
        middleView = binding.slideMiddle;
        rightView = binding.slideRight;
        container = viewContainer;
        this.offset = offset;

        slideIn();
    }

    /**
     * Uses the binding's icon, title and subtitle as the left, middle and right views.
     */
    public void startSlideB(TitleIconBinding2 binding, View viewContainer, int offset) {
        firstView = binding.getRoot();
        leftView = binding.icon;
        middleView = binding.title;
        rightView = binding.subtitle;
        container = viewContainer;
        this.offset = offset;

        slideIn();
    }
}
