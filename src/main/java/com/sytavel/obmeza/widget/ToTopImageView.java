/*
 * Image view that is shown or hidden by switching its visibility between VISIBLE and GONE,
 * skipping the call when it is already in the requested state. It also holds two 100 ms alpha
 * animations: a fade-in from 0.2 to full opacity and a fade-out to transparent, both created
 * lazily by initAnimation.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

public class ToTopImageView extends AppCompatImageView {
    private Animation mShowAnimation;
    private Animation mHideAnimation;

    public ToTopImageView(Context context) {
        super(context);
    }

    public ToTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each animation is built only while its field is still null, so repeated calls reuse the same
     * instances. The show listener makes the view visible as the fade starts. The hide listener
     * keeps the view visible while it fades and sets it to GONE when the fade ends, so it stays
     * laid out until it has faded.
     */
    private void initAnimation() {
        if (mShowAnimation == null) {
            //show动画
            mShowAnimation = new AlphaAnimation(0.2f, 1f);
            mShowAnimation.setDuration(100);
            mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    ToTopImageView.this.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (mHideAnimation == null) {
            //hide动画
            mHideAnimation = new AlphaAnimation(1f, 0f);
            mHideAnimation.setDuration(100);
            mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    ToTopImageView.this.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ToTopImageView.this.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }


    public void hide() {
        if (getVisibility() == View.GONE) return;
        setVisibility(View.GONE);
    }

    public void show() {

        if (getVisibility() == View.VISIBLE) return;
        setVisibility(View.VISIBLE);
    }

}
