/*
 * Shows a web page as a bottom sheet that can be dragged down to close. onCreate calls
 * setupSheetWindow, which pins a shortened window to the bottom and stores the decor view and
 * screen height that the touch and animation code share. Dragging scrolls the decor view down. On
 * release, the sheet either springs back or slides away and finishes.
 */
package com.sytavel.obmeza.ui.webview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.selvenor.utils.ScreenUtils2;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * 底部弹出的 web 页面，可下拉关闭
 */
public class PatWebViewAct2 extends PatWebViewAct implements CommonHeaderView.DarkModeHost {
    private int screenHeight;
    private ViewGroup decorView;

    /**
     * Animates the downward offset (the negated scrollY) back to zero over 300 ms. The listener
     * negates the value again because a downward shift is a negative scroll.
     */
    private void animateReset() {
        ValueAnimator animator = ValueAnimator.ofFloat(-decorView.getScrollY(), 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = -(float) animation.getAnimatedValue();
                decorView.scrollTo(0, (int) value);
            }
        });
        animator.start();
    }

    private void animateDismiss() {
        // Slides the sheet to screenHeight / 1.4 below its resting place, which is 1400 px on a
        // 1960 px screen. The activity finishes when the animation ends; a cancelled run does not
        // finish it.
        float to = screenHeight / 1.4f;
        ValueAnimator animator = ValueAnimator.ofFloat(-decorView.getScrollY(), to);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = -(float) animation.getAnimatedValue();
                decorView.scrollTo(0, (int) value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                finish();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        animator.start();
    }

    private void setupSheetWindow() {
        ViewGroup content = decorView = (ViewGroup) getWindow().getDecorView();
        if (content == null) {
            return;
        }
        decorView.getChildAt(0).setBackgroundResource(R.drawable.sp_white_up_corner10);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (attrs == null) {
            return;
        }
        // screenHeight is set only here, so it stays 0 after either early return above. The window
        // becomes full width, 100 design dp shorter than the screen, and aligned to the bottom.
        int height = screenHeight = ScreenUtils2.getScreenHeight(this);
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = height - ViewUtils.designDpToPx(100.0F);
        attrs.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attrs);
    }

    @Override
    public boolean isBackVisible() {
        if (AppLocalConfig.getInstance().isProductDetailsAppV33()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSheetWindow();
        findViewById(R.id.webview_frame).setBackgroundColor(Color.TRANSPARENT);

        // Swaps in a close-only right view whose button finishes the activity, hides the left
        // item, and clears the header background.
        getCommonHeaderView().setRightSpecialView(R.layout.layout_only_close);
        getCommonHeaderView().setLeftVisible(false);
        getCommonHeaderView().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View bg = getCommonHeaderView().findViewById(R.id.bg);
        if (bg != null) {
            bg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release past a quarter of the screen dismisses the sheet. With screenHeight
                // 1600 the threshold is 400, so a 500 px offset slides away and a 300 px offset
                // springs back.
                if (-decorView.getScrollY() > (screenHeight / 4)) {
                    animateDismiss();
                } else {
                    animateReset();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The sheet follows the finger's raw Y minus 110 design dp. If that margin is 300
                // px, a finger at 800 gives move 500 and scrollTo(0, -500). Positions above that
                // line keep the last offset, and move events are always consumed.
                float restPart = ViewUtils.designDpToPx(110.0F);
                int move = (int) (event.getRawY() - restPart);
                if (move > 0) {
                    decorView.scrollTo(0, -move);
                }
                return true;
            default:
                break;
        }
        return false;
    }
}
