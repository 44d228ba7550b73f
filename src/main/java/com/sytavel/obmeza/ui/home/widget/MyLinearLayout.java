/*
 * Pairs a ProgressTextView ring with a label and drives one countdown through them. The label
 * shows view_page while the ring counts and done at zero, when the caller's end callback also
 * runs. Starting needs both child views from onFinishInflate, so startCountdownWhenReady parks the
 * request in toStart until then. Only the latest parked request survives.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class MyLinearLayout extends LinearLayout {


    @Nullable
    private ProgressTextView progressView;
    @Nullable
    private TextView tvTxt;
    private Runnable endCallback;
    private ValueAnimator countDownValueAnimator;
    private Runnable toStart = null;

    public MyLinearLayout(Context context) {
        super(context);
    }


    /**
     * The callback runs at most once, since it is cleared right after running.
     */
    private void onCountdownEnd() {
        countDownValueAnimator = null;
        if (endCallback != null) {
            endCallback.run();
            endCallback = null;
        }
        tvTxt.setText(R.string.done);
    }

    private void realStart(int countdown, Runnable endCallback) {
        startCountdown(countdown, endCallback);

    }

    /**
     * Hides the layout only when a countdown was running. Clearing endCallback means no old
     * callback can run later.
     */
    public void cancelCountdown() {
        if (countDownValueAnimator != null) {
            countDownValueAnimator.cancel();
            countDownValueAnimator = null;
            setVisibility(GONE);
        }
        endCallback = null;
    }

 /*
  *  该方法要确保在 {@link #onFinishInflate()} 之后运行，否则请使用 {@link #startCountdownWhenReady(int, Runnable)}
  * */
    public void startCountdown(int countDown, Runnable animationEnd) {
        this.endCallback=animationEnd;
        tvTxt.setText(R.string.view_page);
        countDownValueAnimator = progressView.startCountdown(countDown, this::onCountdownEnd);

    }

    public void startCountdownWhenReady(int countdown, Runnable endCallback) {
        if (tvTxt == null || progressView == null) {
            // Another call before inflation replaces this request.
            toStart = () -> realStart(countdown, endCallback);
        } else {
            startCountdown(countdown,endCallback);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = findViewById(R.id.tv_float_progress);
        tvTxt = findViewById(R.id.tv_float_txt);
        tvTxt.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Half the shorter side as corner radius gives a pill, or a circle when square.
                // For example, 120x40 gives radius 20.
                int radius = Math.min(view.getWidth(), view.getHeight()) >> 1;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        tvTxt.setClipToOutline(true);
        if (toStart != null) {
            toStart.run();
            toStart = null;
        }
    }


    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
