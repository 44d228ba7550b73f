package com.obmeza.lib_patui.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.sytavel.obmeza.R;

/**
 * Button whose text colour, background colour and stroke follow its state: normal, pressed,
 * selected and disabled ("unable"). All four backgrounds share one corner radius.
 */
public class PatStateButton extends AppCompatButton {

    private static final int[] STATE_UNABLE = {-android.R.attr.state_enabled};
    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected, android.R.attr.state_enabled};
    private static final int[] STATE_NORMAL = {};

    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private final GradientDrawable selectedBackground = new GradientDrawable();
    private final GradientDrawable unableBackground = new GradientDrawable();

    private int normalTextColor;
    private int pressedTextColor;
    private int selectedTextColor;
    private int unableTextColor;

    private int normalStrokeColor;
    private int pressedStrokeColor;
    private int selectedStrokeColor;
    private int unableStrokeColor;
    private int normalStrokeWidth;
    private int pressedStrokeWidth;
    private int selectedStrokeWidth;
    private int unableStrokeWidth;

    public PatStateButton(Context context) {
        this(context, null);
    }

    public PatStateButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public PatStateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int current = getCurrentTextColor();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatStateButton);
        normalTextColor = a.getColor(R.styleable.PatStateButton_normalTextColor, current);
        pressedTextColor = a.getColor(R.styleable.PatStateButton_pressedTextColor, normalTextColor);
        selectedTextColor = a.getColor(R.styleable.PatStateButton_selectedTextColor, normalTextColor);
        unableTextColor = a.getColor(R.styleable.PatStateButton_unableTextColor, normalTextColor);

        int normalBg = a.getColor(R.styleable.PatStateButton_normalBackgroundColor, 0);
        normalBackground.setColor(normalBg);
        pressedBackground.setColor(a.getColor(R.styleable.PatStateButton_pressedBackgroundColor, normalBg));
        selectedBackground.setColor(a.getColor(R.styleable.PatStateButton_selectedBackgroundColor, normalBg));
        unableBackground.setColor(a.getColor(R.styleable.PatStateButton_unableBackgroundColor, normalBg));

        normalStrokeColor = a.getColor(R.styleable.PatStateButton_normalStrokeColor, 0);
        pressedStrokeColor = a.getColor(R.styleable.PatStateButton_pressedStrokeColor, normalStrokeColor);
        selectedStrokeColor = a.getColor(R.styleable.PatStateButton_selectedStrokeColor, normalStrokeColor);
        unableStrokeColor = a.getColor(R.styleable.PatStateButton_unableStrokeColor, normalStrokeColor);
        normalStrokeWidth = a.getDimensionPixelSize(R.styleable.PatStateButton_normalStrokeWidth, 0);
        pressedStrokeWidth = a.getDimensionPixelSize(R.styleable.PatStateButton_pressedStrokeWidth, normalStrokeWidth);
        selectedStrokeWidth = a.getDimensionPixelSize(R.styleable.PatStateButton_selectedStrokeWidth, normalStrokeWidth);
        unableStrokeWidth = a.getDimensionPixelSize(R.styleable.PatStateButton_unableStrokeWidth, normalStrokeWidth);
        float radius = a.getDimension(R.styleable.PatStateButton_radius, 0);
        a.recycle();

        applyStrokes();
        setRadius(radius);
        applyTextColors();
        StateListDrawable background = new StateListDrawable();
        background.addState(STATE_UNABLE, unableBackground);
        background.addState(STATE_PRESSED, pressedBackground);
        background.addState(STATE_SELECTED, selectedBackground);
        background.addState(STATE_NORMAL, normalBackground);
        setBackground(background);
    }

    private void applyTextColors() {
        setTextColor(new ColorStateList(
                new int[][]{STATE_UNABLE, STATE_PRESSED, STATE_SELECTED, STATE_NORMAL},
                new int[]{unableTextColor, pressedTextColor, selectedTextColor, normalTextColor}));
    }

    private void applyStrokes() {
        normalBackground.setStroke(normalStrokeWidth, normalStrokeColor);
        pressedBackground.setStroke(pressedStrokeWidth, pressedStrokeColor);
        selectedBackground.setStroke(selectedStrokeWidth, selectedStrokeColor);
        unableBackground.setStroke(unableStrokeWidth, unableStrokeColor);
    }

    public void setRadius(float radius) {
        normalBackground.setCornerRadius(radius);
        pressedBackground.setCornerRadius(radius);
        selectedBackground.setCornerRadius(radius);
        unableBackground.setCornerRadius(radius);
    }

    public void setNormalTextColor(@ColorInt int color) {
        normalTextColor = color;
        applyTextColors();
    }

    public void setPressedTextColor(@ColorInt int color) {
        pressedTextColor = color;
        applyTextColors();
    }

    public void setSelectedTextColor(@ColorInt int color) {
        selectedTextColor = color;
        applyTextColors();
    }

    public void setUnableTextColor(@ColorInt int color) {
        unableTextColor = color;
        applyTextColors();
    }

    public void setNormalBackgroundColor(@ColorInt int color) {
        normalBackground.setColor(color);
    }

    public void setPressedBackgroundColor(@ColorInt int color) {
        pressedBackground.setColor(color);
    }

    public void setSelectedBackgroundColor(@ColorInt int color) {
        selectedBackground.setColor(color);
    }

    public void setUnableBackgroundColor(@ColorInt int color) {
        unableBackground.setColor(color);
    }

    /** The normal, pressed and disabled background colours at once. */
    public void setStateBackgroundColor(@ColorInt int normal, @ColorInt int pressed, @ColorInt int unable) {
        setNormalBackgroundColor(normal);
        setPressedBackgroundColor(pressed);
        setUnableBackgroundColor(unable);
    }

    public void setNormalStrokeColor(@ColorInt int color) {
        normalStrokeColor = color;
        applyStrokes();
    }

    public void setPressedStrokeColor(@ColorInt int color) {
        pressedStrokeColor = color;
        applyStrokes();
    }

    public void setSelectedStrokeColor(@ColorInt int color) {
        selectedStrokeColor = color;
        applyStrokes();
    }

    public void setUnableStrokeColor(@ColorInt int color) {
        unableStrokeColor = color;
        applyStrokes();
    }

    public void setNormalStrokeWidth(int width) {
        normalStrokeWidth = width;
        applyStrokes();
    }

    public void setPressedStrokeWidth(int width) {
        pressedStrokeWidth = width;
        applyStrokes();
    }
}
