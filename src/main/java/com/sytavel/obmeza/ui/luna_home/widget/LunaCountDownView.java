/*
 * Shows a live countdown to a wall-clock target time as a horizontal, vertically centred row, with
 * separate day, hour, minute and second labels from an inflated layout. startCountDownWithText
 * stores the target, cancels any running timer and starts a CountDownTimer that ticks every
 * second. Each tick splits the formatted remaining time into an optional day part and an "h:m:s"
 * part. Detaching from the window cancels the timer and marks it for resumption. Reattaching
 * restarts from the stored target, so the remaining time is recomputed from the clock rather than
 * continued.
 */
package com.sytavel.obmeza.ui.luna_home.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.HomeWidgetCountdownBinding;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DateUtils2;

public class LunaCountDownView extends LinearLayout {
    private HomeWidgetCountdownBinding binding;
    private CountDownTimer timer;
    /**
     * 0 means no countdown has been requested, and onAttachedToWindow then skips restarting.
     */
    private long targetTime = 0;
    /**
     * Set to true by cancelTimer only when it stopped a running timer; onAttachedToWindow restarts
     * the countdown only while this is true.
     */
    private boolean needsResume = false;

    public LunaCountDownView(Context context) {
        this(context, null);
    }

    public LunaCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LunaCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.home_widget_countdown, this, true);
    }

    public void startCountDown(long targetTime) {
        startCountDownWithText(targetTime, "");
    }

    public void startCountDownWithText(long targetTime, String text) {
        this.targetTime = targetTime;
        this.needsResume = false;
        // An empty text leaves the label the layout already shows.
        if (!StringUtils.isEmpty(text)) {
            binding.labelText.setText(text);
        }
        // Cancelling first keeps two timers from writing to the same labels.
        cancelTimer();

        long currentTime = System.currentTimeMillis();

        // A target at or before now starts no timer, and the labels keep whatever they last
        // showed.
        if (targetTime <= currentTime) {
            return;
        }

        // The duration is taken from the clock now: a target 90 000 ms ahead gives a 90-second
        // timer with a 1000 ms tick.
        timer = new CountDownTimer(targetTime - currentTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timeStr = DateUtils2.formatCountdownLabeled(getContext(), millisUntilFinished, false, false);
                if (StringUtils.isEmpty(timeStr)) return;

                String daysStr = getResources().getString(R.string.days);

                // The plural day word is searched first, then the singular one.
                int subPos = timeStr.indexOf(daysStr);
                int endPos = subPos + daysStr.length();
                if (subPos < 0) {
                    daysStr = getResources().getString(R.string.day);
                    subPos = timeStr.indexOf(daysStr);
                    endPos = subPos + daysStr.length();
                }

                // The day part is split off only when the word has text before it and time after
                // it. A string such as "2 days 03:04:05" gives dayText "2 days" and leaves "
                // 03:04:05" for the split below.
                if (subPos > 0 && endPos < timeStr.length()) {
                    binding.dayText.setVisibility(VISIBLE);
                    String dayN = timeStr.substring(0, endPos);
                    binding.dayText.setText(dayN.trim());
                    timeStr = timeStr.substring(endPos);
                } else {
                    binding.dayText.setVisibility(GONE);
                }

                String[] hms = timeStr.split(":");
                // With fewer than three colon-separated parts, the hour, minute and second labels
                // stay unchanged for this tick.
                if (hms == null || hms.length < 3) return;

                String h = hms[0], m = hms[1], s = hms[2];

                binding.hourText.setText(h.trim());
                binding.minuteText.setText(m.trim());
                binding.secondText.setText(s.trim());
            }

            // Nothing is reset on finish, so the labels keep the values from the last tick.
            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * Because needsResume is set here, a countdown stopped by this method restarts on the next
     * attach as long as targetTime is non-zero.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            needsResume = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The restart goes through startCountDown with empty text, so the label is kept and the
        // remaining time is recomputed. A target already in the past starts nothing.
        if (targetTime != 0 && needsResume) {
            startCountDown(targetTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ticking stops while the view is off-window.
        cancelTimer();
    }
}
