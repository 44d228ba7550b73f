/*
 * Button that draws itself in one of three states, unchecked, checked or done, each with its own
 * background, stroke, text and text color, plus an optional icon when checked. Data reads the
 * styled attributes once at construction and holds the state flags. refreshByData applies the
 * chosen state and runs on each layout pass, so the pill radius follows the measured height.
 * setMyChecked and setBg change the stored state or texts and can redraw at once.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatButton;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DensityUtils;

import pullrefresh.lizhiyun.com.baselibrary.base.DimenUtils;

public class CheckInButton extends AppCompatButton {
    /**
     * Holds both the attribute values read once and the mutable myChecked and done flags, so every
     * redraw reads from one place.
     */
    private final Data data;
    /**
     * Reused across refreshes: buildGradientDrawable creates it only on the first call and
     * afterwards updates the same instance.
     */
    private GradientDrawable checkedDrawable;

    public CheckInButton(Context context) {
        super(context);
        data = new Data(context, null, 0);
    }

    public CheckInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        data = new Data(context, attrs, 0);
    }

    public CheckInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        data = new Data(context, attrs, defStyleAttr);
    }

    public boolean getMyChecked() {
        return data.myChecked;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Applied before super.onLayout so that a state stored with refresh false still shows once
        // the view is laid out, and so that the corner radius uses the current measured height.
        refreshByData(data.myChecked, data.done);
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void refreshByData(final boolean checked, boolean done) {
        setText(data.getText(checked, done));
        setTextColor(data.getTextColor(checked, done));
        // textSize holds pixels while setTextSize(float) takes sp, so it is converted back; 0, the
        // default, keeps the button's own text size.
        if (data.textSize > 0) setTextSize(DensityUtils.pxToSp(getContext(), data.textSize));

        checkedDrawable = buildGradientDrawable(checkedDrawable, checked, done);
        setBackground(checkedDrawable);
        // The icon and its paddings apply only while checked; in the done or unchecked state the
        // else branch removes any icon and uses equal start and end padding.
        if (data.withIcon && checked) {
            final int paddingStart = data.paddingHorizontalWithIconStart;
            final int paddingEnd = data.paddingHorizontalWithIconEnd;
            setPaddingRelative(paddingStart, 0, paddingEnd, 0);
            setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 4.0F));
            Drawable d = getResources().getDrawable(R.drawable.icon_selected_red);
            // A positive drawableSize scales the icon to a square of that many pixels; otherwise
            // the icon keeps its intrinsic size.
            if (data.drawableSize > 0) {
                d.setBounds(0, 0, data.drawableSize, data.drawableSize);
                setCompoundDrawablesRelative(d, null, null, null);
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_selected_red, 0, 0, 0);
            }
        } else {
            setPaddingRelative(data.paddingHorizontal, 0, data.paddingHorizontal, 0);
            setCompoundDrawablePadding(0);
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private GradientDrawable buildGradientDrawable(GradientDrawable gd, final boolean checked, final boolean done) {
        if (gd == null) gd = new GradientDrawable();
        gd.setColor(data.getBgColor(checked, done));
        gd.setStroke(data.strokeWidth, data.getBgStrokeColor(checked, done));
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Half the measured height makes the ends fully round. Before the first measure this is 0,
        // which gives square corners until the next layout.
        gd.setCornerRadius(getMeasuredHeight() / 2f);
        return gd;
    }

    /**
     * Replaces only the three state texts from a style resource, reading the same indices as Data;
     * colors, sizes and paddings stay as set at construction.
     */
    public void setBg(@StyleRes int styleRes) {
        TypedArray a = getContext().obtainStyledAttributes(styleRes, R.styleable.CheckInButton);
        data.checkedText = a.getString(4);
        data.uncheckedText = a.getString(18);
        data.doneText = a.getString(9);
        refreshByData(data.myChecked, data.done);
        a.recycle();
    }

    public void setMyChecked(boolean checked, boolean refresh, boolean... done) {
        data.myChecked = checked;
        // done is optional: with no extra argument it keeps its previous value, and only the first
        // extra value is read.
        if (done != null && done.length > 0) data.done = done[0];
        // With refresh false the new state is only stored and shows on the next layout pass.
        if (refresh) refreshByData(checked, data.done);
    }

    private static final class Data {
        private final int paddingHorizontal;
        private final int paddingHorizontalWithIconStart;
        private final int paddingHorizontalWithIconEnd;
        private final int textSize;
        private final boolean withIcon;

        private boolean myChecked;
        private boolean done;

        private final int uncheckedColor;
        private final int uncheckedTextColor;
        private String uncheckedText;
        private final int uncheckedStrokeColor;

        private final int checkedColor;
        private final int checkedTextColor;
        private String checkedText;
        private final int checkedStrokeColor;

        private final int doneColor;
        private final int doneTextColor;
        private String doneText;
        private final int doneStrokeColor;

        private final int strokeWidth;
        private final int drawableSize;

        public Data(Context context, AttributeSet attrs, int defStyleAttr) {
            // Attribute indices follow the order of R.styleable.CheckInButton; changing that array
            // shifts every read here.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckInButton, defStyleAttr, 0);
            myChecked = a.getBoolean(1, false);
            this.done = a.getBoolean(6, false);

            // Each color falls back to opaque white when its attribute is absent.
            uncheckedColor = a.getColor(16, 0xFFFFFFFF);
            uncheckedTextColor = a.getColor(19, 0xFFFFFFFF);
            uncheckedText = a.getString(18);
            uncheckedStrokeColor = a.getColor(17, 0xFFFFFFFF);

            checkedColor = a.getColor(2, 0xFFFFFFFF);
            checkedTextColor = a.getColor(5, 0xFFFFFFFF);
            checkedText = a.getString(4);
            checkedStrokeColor = a.getColor(3, 0xFFFFFFFF);

            doneColor = a.getColor(7, 0xFFFFFFFF);
            doneTextColor = a.getColor(10, 0xFFFFFFFF);
            doneText = a.getString(9);
            doneStrokeColor = a.getColor(8, 0xFFFFFFFF);

            // getDimension returns a float, and adding 0.5 before the cast rounds to nearest, so
            // the 1 px default stays 1.
            strokeWidth = (int) (a.getDimension(14, 1) + 0.5F);
            withIcon = a.getBoolean(20, false);
            textSize = a.getDimensionPixelSize(15, 0);
            // Horizontal padding defaults to 10 dp. Both icon paddings fall back to it, so setting
            // only paddingHorizontal also sizes the checked-with-icon layout.
            paddingHorizontal = a.getDimensionPixelSize(11, DimenUtils.dpToPx(context, 10));
            paddingHorizontalWithIconStart =
                    a.getDimensionPixelSize(13, paddingHorizontal);
            paddingHorizontalWithIconEnd =
                    a.getDimensionPixelSize(12, paddingHorizontal);
            drawableSize = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }

        private int getBgColor(final boolean checked, final boolean done) {
            // checked takes precedence over done. With both true the checked values are used; with
            // done alone the done values; with neither the unchecked values. The other three
            // getters follow the same order.
            return checked ? checkedColor : done ? doneColor : uncheckedColor;
        }

        private int getBgStrokeColor(final boolean checked, final boolean done) {
            return checked ? checkedStrokeColor : done ? doneStrokeColor : uncheckedStrokeColor;
        }

        private String getText(final boolean checked, boolean done) {
            return checked ? checkedText : done ? doneText : uncheckedText;
        }

        private int getTextColor(final boolean checked, final boolean done) {
            return checked ? checkedTextColor : done ? doneTextColor : uncheckedTextColor;
        }
    }
}
