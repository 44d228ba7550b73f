/*
 * Counts down to a deadline once per second and writes the time left as optional days followed by
 * hh:mm:ss. setDeadline records the start and the remaining milliseconds, then each tick subtracts
 * the wall-clock time since the previous tick and schedules the next one through a handler
 * message. Ticks stop while the view is detached and resume on attach, and the finish callback
 * runs once when the time reaches zero.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

import java.lang.ref.SoftReference;

public final class CountDownTextView extends AppCompatTextView {
    /**
     * The handler holds the view only through a SoftReference, so a queued message does not keep
     * the view alive.
     */
    private final Handler handler = new ExHandler(this);
    private final int whatCountDown = 61441;
    private long remainingTime = 0;
    private long preTime = 0;
    private Runnable onFinishListener = null;
    @StringRes
    private int formatText = -1;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing pending messages first keeps a re-attach from running two tick chains.
        handler.removeCallbacksAndMessages(null);
        onCountDown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    private void onCountDown() {
        if (remainingTime <= 0) {
            if (onFinishListener != null) {
                onFinishListener.run();
                onFinishListener = null;
            }
            return;
        }
        // No tick is scheduled while detached; preTime is left unchanged, so the next tick after
        // re-attach subtracts the detached time as well.
        if (!isAttachedToWindow()) {
            return;
        }

        long now = System.currentTimeMillis();
        remainingTime -= (now - preTime);
        preTime = now;
        int day = 0, hour, minute, second;
        if (remainingTime > 0) {
            // For 90061000 ms left: day 1, hour 1, minute 1, second 1, shown as "1 ", the singular
            // day string, then " 01:01:01".
            day = (int) (remainingTime / (24 * 60 * 60 * 1000));
            hour = (int) (remainingTime / (60 * 60 * 1000) % 24);
            minute = (int) (remainingTime / (60 * 1000) % 60);
            second = (int) (remainingTime / 1000 % 60);
            handler.sendEmptyMessageDelayed(whatCountDown, 1000);
        } else {
            hour = minute = second = 0;
            remainingTime = 0;
            // The listener is cleared after running so it fires only once, even if onCountDown
            // runs again.
            if (onFinishListener != null) {
                onFinishListener.run();
                onFinishListener = null;
            }
        }
        if (formatText != -1) {
            super.setText(getResources().getString(formatText)
                    + (day > 0 ? day + "d " : "") + (hour < 10 ? "0" : "") + hour + ":"
                    + (minute < 10 ? "0" : "") + minute + ":"
                    + (second < 10 ? "0" : "") + second);
        } else {
            super.setText((day > 0 ? day + " " + getResources().getString((day > 1 ? R.string.days : R.string.day)) + " ":"")
                    + (hour < 10 ? "0" : "") + hour + ":"
                    + (minute < 10 ? "0" : "") + minute + ":"
                    + (second < 10 ? "0" : "") + second);
        }
    }

    public void setDeadline(long deadlineMillis, long serverTime, Runnable onFinished) {
        handler.removeCallbacksAndMessages(null);
        preTime = System.currentTimeMillis();
        // Server time, when positive, is the reference for the deadline: deadline 100000 with
        // server time 40000 leaves 60000 ms; otherwise the local clock is used.
        remainingTime = deadlineMillis - (serverTime <= 0 ? preTime : serverTime);
        onFinishListener = onFinished;
        onCountDown();
    }

    public void setFormatText(@StringRes int formatText) {
        // Once set, the string is used as a prefix and days are shown as a bare number with "d".
        this.formatText = formatText;
    }

    private static final class ExHandler extends Handler {
        private final SoftReference<CountDownTextView> mView;

        private ExHandler(CountDownTextView view) {
            mView = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            CountDownTextView view = mView.get();
            if (view == null) {
                return;
            }

            if (msg.what == view.whatCountDown) {
                view.onCountDown();
            }
        }
    }
}
