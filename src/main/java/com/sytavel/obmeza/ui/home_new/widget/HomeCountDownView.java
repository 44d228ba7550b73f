/*
 * Shows a countdown to an end time, split into a day label and hour, minute and second fields,
 * with three colour themes. startCountDownWithText computes the remaining time and runs a
 * one-second CountDownTimer. Each tick formats the remaining time and writes it into the fields.
 * Detaching from the window stops the timer and marks it for resumption. Reattaching restarts it
 * from the stored end time, so the remaining time is recomputed from the clock instead of
 * continuing a paused count.
 */
package com.sytavel.obmeza.ui.home_new.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.HomeWidgetCountdownBinding;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.StringUtils;

public class HomeCountDownView extends LinearLayout {
    private HomeWidgetCountdownBinding binding;
    private CountDownTimer timer;
    /**
     * Zero means no countdown was ever started, which stops onAttachedToWindow from resuming.
     */
    private long endTimeMillis = 0;
    /**
     * 计时器被停止过, 重新attach时恢复倒计时
     */
    private boolean resumePending = false;

    public HomeCountDownView(Context context) {
        this(context, null, 0);
    }

    public HomeCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.home_widget_countdown, this, true);
    }

    /**
     * Each theme sets the same eleven colours (title, four digit backgrounds, two separators, four
     * digit texts), so switching themes fully replaces the previous look.
     */
    public void applyBlackTheme() {
        binding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        binding.tvDay.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        binding.tvMinute.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        binding.tvHour.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        binding.tvSecond.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        binding.tvSeparator1.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        binding.tvSeparator2.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));

        int white = Color.WHITE;
        binding.tvDay.setTextColor(white);
        binding.tvMinute.setTextColor(white);
        binding.tvHour.setTextColor(white);
        binding.tvSecond.setTextColor(white);
    }

    public void applyGrayTheme() {
        binding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        binding.tvDay.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_4));
        binding.tvMinute.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_4));
        binding.tvHour.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_4));
        binding.tvSecond.setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.pat_black_4));
        binding.tvSeparator1.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        binding.tvSeparator2.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));

        int black = ContextCompat.getColor(getContext(), R.color.pat_black_1);
        binding.tvDay.setTextColor(black);
        binding.tvMinute.setTextColor(black);
        binding.tvHour.setTextColor(black);
        binding.tvSecond.setTextColor(black);
    }

    public void applyWhiteTheme() {
        binding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        binding.tvDay.setNormalBackgroundColor(Color.WHITE);
        binding.tvMinute.setNormalBackgroundColor(Color.WHITE);
        binding.tvHour.setNormalBackgroundColor(Color.WHITE);
        binding.tvSecond.setNormalBackgroundColor(Color.WHITE);
        binding.tvSeparator1.setTextColor(Color.WHITE);
        binding.tvSeparator2.setTextColor(Color.WHITE);

        int black = ContextCompat.getColor(getContext(), R.color.pat_black_1);
        binding.tvDay.setTextColor(black);
        binding.tvMinute.setTextColor(black);
        binding.tvHour.setTextColor(black);
        binding.tvSecond.setTextColor(black);
    }

    public void startCountDown(long endTimeMillis) {
        startCountDownWithText(endTimeMillis, "");
    }

    /**
     * An empty text keeps the current title. Any running timer is cancelled first; if the end time
     * has already passed, no timer starts and the fields keep their last values.
     */
    public void startCountDownWithText(long endTimeMillis, String text) {
        this.endTimeMillis = endTimeMillis;
        this.resumePending = false;
        if (!StringUtils.isEmpty(text)) {
            binding.tvTitle.setText(text);
        }

        stopCountDown();
        long lastMillis = System.currentTimeMillis();
        if (endTimeMillis <= lastMillis) {
            return;
        }

        // The remaining time is measured against the current clock. For example, an end time 90000
        // ms away gives a 90-second timer that ticks about every 1000 ms.
        long duration = endTimeMillis - lastMillis;
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisToFinishDelta) {
                String countdownText = DateUtils2.formatCountdownLabeled(getContext(), millisToFinishDelta, false, false);
                if (StringUtils.isEmpty(countdownText)) {
                    return;
                }

                //判断是否超过一天; i8n dayStr
                String dayStr = getResources().getString(R.string.days);
                // Looks for the plural day label first, then falls back to the singular one, so
                // either form can be split off.
                int days = countdownText.indexOf(dayStr);
                int lastDay = days + dayStr.length();
                //i8n dayStr
                if (days < 0) {
                    dayStr = getResources().getString(R.string.day);
                    days = countdownText.indexOf(dayStr);
                    lastDay = days + dayStr.length();
                }
                // The label must have text both before it (the day count) and after it (the clock
                // part). For example, with a label of "days", "2 days 03:04:05" gives lastDay 6,
                // so the day field shows "2 days" and " 03:04:05" remains.
                if (days > 0 && lastDay < countdownText.length()) {
                    binding.tvDay.setVisibility(View.VISIBLE);
                    dayStr = countdownText.substring(0, lastDay);
                    binding.tvDay.setText(dayStr.trim());
                    countdownText = countdownText.substring(lastDay);
                }else{
                    binding.tvDay.setVisibility(View.GONE);
                }

                // With fewer than three parts, the hour, minute and second fields keep their
                // previous values.
                String[] times = countdownText.split(":");
                if (times == null || times.length < 3) {
                    return;
                }

                String hour = times[0];
                String min = times[1];
                String sec = times[2];

                binding.tvHour.setText(hour.trim());
                binding.tvMinute.setText(min.trim());
                binding.tvSecond.setText(sec.trim());
            }

            // onFinish does nothing, so the fields keep whatever the last tick wrote.
            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * resumePending is set only when a timer was actually cancelled, so detaching an idle view
     * does not cause a restart on reattach.
     */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            resumePending = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts through startCountDown, which leaves the title unchanged and starts no timer if
        // the end time passed while the view was detached.
        if (endTimeMillis != 0 && resumePending) {
            startCountDown(endTimeMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }
}
