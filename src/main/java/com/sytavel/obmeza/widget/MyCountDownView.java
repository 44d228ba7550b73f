/*
 * Shows a countdown as an optional title, a day count and two-digit hour, minute and second
 * fields, redrawn about once a second. setTime records a duration and a start instant on the
 * elapsedRealtime clock, and start() posts message 0 to an ExHandler. That message runs countDown,
 * which works out the remaining time, splits it into the day/hour/min/sec fields and writes them
 * to the views. It then posts the next tick, or at zero calls onFinish and shows zeros. Attaching
 * to a window resumes the ticks and detaching removes them. The remaining fluent setters only
 * style the child views and their shared backgrounds.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.selvenor.view.countdown.CountdownListener;
import com.sytavel.obmeza.R;

import display.DisplayUtils;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyCountDownView extends LinearLayout {

    /**
     * Parse pattern used by differ(String).
     */
    public static final String TIME_FORMAT_NORMAL = "yyyy-MM-dd HH:mm:ss";
    /**
     * Ends in
     */
    private final TextView mEndsIn;
    /**
     * 0 Days
     */
    private final TextView mDay;
    /**
     * 00
     */
    private final TextView mHour;
    /**
     * Rounded background of the title and day views
     */
    private GradientDrawable mDrawableForDay;
    /**
     * A single instance backs the hour, minute and second views, so recoloring it changes all
     * three at once.
     */
    private GradientDrawable mDrawableForTime;

    /**
     * Separators between the time fields; only setPointColor recolors them.
     */
    private final TextView mPointHour, mPointMinute;

    /**
     * 00
     */
    private final TextView mMinute, mSecond;
    private CountdownListener mCountDownListener;
    /**
     * Length of the countdown in milliseconds, measured from startTime.
     */
    private long duration;
    /**
     * Taken from SystemClock.elapsedRealtime(), so changes to the wall clock do not shift the
     * countdown.
     */
    private long startTime;
    /**
     * day, hour, min and sec are written by getExtraTime and then read by viewSet, so getExtraTime
     * must run first on every tick.
     */
    private long day;
    private long hour;
    private long min;
    private long sec;
    /**
     * Built during field initialization, before the constructor body runs; the no-argument Handler
     * binds to the looper of the constructing thread.
     */
    private final Handler handler = new ExHandler(this);

    private boolean setOnlyHours = false; // 可以使day永远为0

    public MyCountDownView(Context context) {
        this(context, null);
    }

    public MyCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Forced left-to-right so the hour, minute and second order is not mirrored in
        // right-to-left locales.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.lo_countdownview_flashsale, this, true);
        mEndsIn = findViewById(R.id.tv_ends);
        mDay = findViewById(R.id.tv_day);
        mHour = findViewById(R.id.tv_hour);
        mMinute = findViewById(R.id.tv_minute);
        mSecond = findViewById(R.id.tv_second);

        mPointHour = findViewById(R.id.tv_point_hour);
        mPointMinute = findViewById(R.id.tv_point_minute);

        int radius = DisplayUtils.dp2px(getContext(), 2);

        mDrawableForDay = new GradientDrawable();
        mDrawableForDay.setCornerRadius(radius);
        mDrawableForDay.setColor(Color.WHITE);
        // mDay and mEndsIn share this one drawable instance.
        setViewsBg(mDrawableForDay, mDay, mEndsIn);

        mDrawableForTime = new GradientDrawable();
        mDrawableForTime.setCornerRadius(radius);
        mDrawableForTime.setColor(Color.WHITE);

        setViewsBg(mDrawableForTime, mHour, mMinute, mSecond);
        // The same resource color is the default for the digits and for the separators.
        int color = getResources().getColor(R.color.text_price_red);
        setTextColor(color);
        setPointColor(color);

    }

    /**
     * Parses start as a UTC time and returns the milliseconds from now until then; a past time
     * gives a negative value, and a parse failure returns 0.
     */
    public static long differ(String start) {

        try {
            SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT_NORMAL, Locale.getDefault());
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date end = f.parse(start);
            long c = System.currentTimeMillis();
            return end.getTime() - c;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Parses both strings in the default time zone and returns end minus start in milliseconds, or
     * 0 if either parse fails.
     */
    public static long differ(String start, String end) {

        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date s = f.parse(start);
            Date e = f.parse(end);
            return e.getTime() - s.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void clearMessage() {
        // Drops only pending ticks; the text on screen and the listener stay as they are.
        handler.removeCallbacksAndMessages(null);
    }

    /** Stops the ticking; the shown time stays. */
    public void cancel() {
        clearMessage();
    }

    /** Counts down to endTimeMillis, a wall-clock time in milliseconds. */
    public void start(long endTimeMillis) {
        // An end time already past gives a negative duration, so the first tick goes straight to
        // the finished branch; any earlier listener is replaced with null.
        setTime(endTimeMillis - System.currentTimeMillis(), null).start();
    }

    /**
     * The cast needs mDay's layout params to be MarginLayoutParams; padding on the hour, minute
     * and second views is left unchanged.
     */
    public MyCountDownView clearTvPadding() {
        mEndsIn.setPaddingRelative(0, 0, 0, 0);
        mDay.setPaddingRelative(0, 0, 0, 0);
        mPointHour.setPaddingRelative(0, 0, 0, 0);
        mPointMinute.setPaddingRelative(0, 0, 0, 0);
        /*
         * 移除day距end的距离
         */
        ((MarginLayoutParams) mDay.getLayoutParams()).setMarginEnd(0);
        return this;
    }

    private void countDown() {
        long nft = SystemClock.elapsedRealtime();
        // Remaining time is worked out from the clock on each tick, so late ticks never add drift.
        // Example: duration 10,000 and 3,500 ms elapsed give t = 6,500, shown as 00:00:06.
        long t = duration - (nft - startTime);
        if (t > 0) {
            getExtraTime(t);
            viewSet(t);
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            // end() runs before the zeros are drawn, so the listener gets onFinish and then
            // onTick(0) from viewSet.
            end();
            //end 传0
            getExtraTime(0);
            viewSet(0);
        }
    }

    private void end() {
        handler.removeCallbacksAndMessages(null);
        if (mCountDownListener != null) {
            mCountDownListener.onFinish();
        }
    }

    private void getExtraTime(long millisUntilFinished) {

        // Example: 90,061,000 ms is 90,061 s, so sec = 1, min = 1501 % 60 = 1 and total hours =
        // 25, giving hour 1 and day 1.
        sec = (millisUntilFinished / 1000) % (60);
        min = (millisUntilFinished / (1000 * 60)) % 60;
        if (setOnlyHours) {
            // In hours-only mode the same 90,061,000 ms shows hour 25 and day 0.
            hour = millisUntilFinished / (1000 * 60 * 60);
            day = 0;
        } else {
            hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
            day = (millisUntilFinished / (1000 * 60 * 60)) / 24;
        }
    }

    private void pause() {
        handler.removeCallbacksAndMessages(null);
    }

    private void reStart() {
        handler.removeCallbacksAndMessages(null);
        // startTime is not reset, so time that passed while detached still counts toward the end.
        handler.sendEmptyMessage(0);
    }

    public MyCountDownView setDayViewBgColor(@ColorInt int color) {
        mDrawableForDay.setColor(color);
        return this;
    }

    /**
     * Replaces both background drawables with gradients, which are black where a color fails to
     * parse. Later setDayViewBgColor, setTimeViewBgColor and setViewBgColor act on these new
     * instances, and this call also overwrites any background set by setTitleDrawable.
     */
    public MyCountDownView setDrawableForTime(String start, String end) {
        int[] colors = new int[]{Color.BLACK, Color.BLACK};
        try {
            colors[0] = Color.parseColor(start);
            colors[1] = Color.parseColor(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int radius = DisplayUtils.dp2px(getContext(), 2);
        mDrawableForDay = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        mDrawableForDay.setCornerRadius(radius);
        setViewsBg(mDrawableForDay, mEndsIn, mDay);

        mDrawableForTime = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        mDrawableForTime.setCornerRadius(radius);
        setViewsBg(mDrawableForTime, mHour, mMinute, mSecond);
        return this;
    }

    /**
     * 是否显示EndsIn
     */
    public MyCountDownView setEndsInText(boolean visible) {

        // GONE, so the title also gives up its layout space.
        mEndsIn.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Negative heights are MATCH_PARENT and WRAP_CONTENT; the exception text says a fixed
        // height keeps the backgrounds from being cut off when the text height changes.
        if (params.height < 0) {
            throw new IllegalArgumentException("为防止文本高度随内容变化造成背景被切割，请设置一个具体的值：" + params.height);
        }
        super.setLayoutParams(params);
    }

    public MyCountDownView setOnlyHours() {
        setOnlyHours = true;
        return this;
    }

    public MyCountDownView setPointColor(@ColorInt int color) {
        setTextColor(color, mPointHour, mPointMinute);
        return this;
    }

    public MyCountDownView setPointColor(String color) {
        try {
            // A color string that fails to parse is logged and ignored, so the previous color
            // stays.
            setPointColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public MyCountDownView setTextColor(@ColorInt int color) {
        setTextColor(color, mDay, mEndsIn, mHour, mMinute, mSecond);
        return this;
    }

    public MyCountDownView setTextColor(String color) {
        try {
            setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The size is in raw pixels and does not reach the separators.
     */
    public MyCountDownView setTextSize(int px) {
        setTextSize(px, mDay, mEndsIn, mHour, mMinute, mSecond);
        return this;
    }

    public MyCountDownView setTextTypeface(Typeface typeface) {
        setTextStyle(typeface, mDay, mEndsIn, mHour, mMinute, mSecond);
        return this;
    }

    public MyCountDownView setTime(long duration, @Nullable CountdownListener countDownListener) {
        this.duration = duration;
        // Elapsed time counts from this call, not from start(); nothing is posted here.
        startTime = SystemClock.elapsedRealtime();
        mCountDownListener = countDownListener;
        return this;
    }

    public MyCountDownView setTimeViewBgColor(@ColorInt int color) {
        mDrawableForTime.setColor(color);
        return this;
    }

    public MyCountDownView setTitle(String title) {
        mEndsIn.setText(title);
        return this;
    }

    public MyCountDownView setTitleColor(@ColorInt int color) {
        setTextColor(color, mEndsIn);
        return this;
    }

    public MyCountDownView setTitleColor(String color) {
        try {
            setTextColor(Color.parseColor(color), mEndsIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public MyCountDownView setTitleDrawable(String start, String end) {
        int[] colors = new int[]{0x00000000, 0x00000000};
        try {
            colors[0] = Color.parseColor(start);
            colors[1] = Color.parseColor(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int radius = DisplayUtils.dp2px(getContext(), 2);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        drawable.setCornerRadius(radius);
        // The title gets its own drawable, transparent by default, so later day background changes
        // no longer reach it until setDrawableForTime.
        setViewsBg(drawable, mEndsIn);
        return this;
    }

    public MyCountDownView setViewBgColor(@ColorInt int color) {
        mDrawableForDay.setColor(color);
        mDrawableForTime.setColor(color);
        return this;
    }

    public MyCountDownView setViewBgColor(String color) {
        try {
            setViewBgColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public MyCountDownView start() {
        // Pending ticks are cleared first so repeated calls do not run parallel tick chains.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(0);
        return this;
    }

    private void setTextColor(@ColorInt int color, TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(color);
        }
    }

    private void setTextSize(int px, TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    private void setTextStyle(Typeface typeface, TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTypeface(typeface);
        }
    }

    private String timeFormat(long t) {
        // Pads to two digits: 7 becomes "07", 42 stays "42", and an hours-only value of 100 stays
        // "100".
        return t > 9 ? t + "" : "0" + t;
    }

    private void viewSet(long t) {
        // Plural text only for more than one day; at 0 days the view is hidden on the next line.
        if (day > 1)
            mDay.setText(String.format(Locale.getDefault(), "%d%s", day, getContext().getString(R.string.days)));
        else
            mDay.setText(String.format(Locale.getDefault(), "%d%s", day, getContext().getString(R.string.day)));
        mDay.setVisibility(day == 0 ? GONE : VISIBLE);
        mHour.setText(timeFormat(hour));
        mMinute.setText(timeFormat(min));
        mSecond.setText(timeFormat(sec));
        if (mCountDownListener != null) {
            mCountDownListener.onTick(t);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If setTime was never called the duration is 0, so this first tick shows zeros and
        // reports the finish straight away.
        reStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ticks are removed before detaching so none run while the view is off screen.
        pause();
        super.onDetachedFromWindow();
    }

    private void setViewsBg(Drawable bg, View... views) {
        for (View v : views) {
            v.setBackground(bg);
        }
    }

    /**
     * A static class holding a SoftReference, so it has no implicit reference to the view.
     */
    public static class ExHandler extends Handler {
        private final SoftReference<MyCountDownView> mView;

        public ExHandler(MyCountDownView view) {
            mView = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the view is cleared, the message is dropped and no further tick is posted,
            // which ends the chain.
            if (mView.get() == null) {
                return;
            }
            if (msg.what == 0) {
                mView.get().countDown();
            }
        }
    }

}
