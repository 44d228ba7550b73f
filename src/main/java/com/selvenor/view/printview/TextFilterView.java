/*
 * Gives a TextView press feedback picked by the integer `filtration` attribute (default 1): 0
 * tints the background and changes the text alpha, 1 only changes the text alpha, 2 only tints the
 * background. The constructor saves the starting text color, and the setTextColor overrides keep
 * that saved color current while the view is not pressed. setPressed builds the pressed color from
 * the saved color and restores the saved color list on release.
 */
package com.selvenor.view.printview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;

/**
 * 点击时滤镜效果TextView
 */
public class TextFilterView extends AppCompatTextView {
    /**
     * Press mode from the attribute; values other than 0, 1 and 2 give no feedback.
     */
    private int filtration;
    /**
     * A single color from getCurrentTextColor, used as the base for the pressed alpha.
     */
    private int defaultColor;
    private ColorStateList defaultColors;

    public TextFilterView(Context context) {
        this(context, null);
    }

    public TextFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultColor(getCurrentTextColor());
        // The whole state list is kept so release restores every state, not only the current
        // color.
        defaultColors = getTextColors();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextFilterView);
        setFiltration(typedArray.getInt(R.styleable.TextFilterView_filtration, 1));
        typedArray.recycle();
    }

    private void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;

    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public int getFiltration() {
        return filtration;
    }

    public void setFiltration(int filtration) {
        this.filtration = filtration;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Skipped in the layout preview, so no filter shows there.
        if (isInEditMode()) {
            return;
        }
        int type = getFiltration();
        if (type == 0 || type == 2) {
            Drawable bgDrawable = getBackground();
            if (bgDrawable != null) {
                if (pressed) {
                    bgDrawable.setColorFilter(0xFFF0EFF4,
                            PorterDuff.Mode.MULTIPLY);
                } else {
                    bgDrawable.clearColorFilter();
                }
            }
        }
        if (type == 0 || type == 1) {
            if (pressed) {
                // Alpha at or above 128 is halved and below it is doubled: 255 becomes 127, 100
                // becomes 200, 0 stays 0. The result is then held within 0..255.
                int alpha = Color.alpha(getDefaultColor());
                if (alpha < Color.alpha(0x80FFFFFF)) {
                    alpha = alpha * 2;
                } else {
                    alpha = alpha / 2;
                }
                int max = Color.alpha(0xffffffff);
                int min = Color.alpha(0x00000000);
                if (alpha > max) {
                    alpha = max;
                } else if (alpha < min) {
                    alpha = min;
                }
                // Calls the super setter so the pressed color does not overwrite the saved
                // defaults.
                super.setTextColor(ColorStateList.valueOf(getDefaultColor()).withAlpha(alpha).getDefaultColor());

            } else {
                super.setTextColor(defaultColors);
            }
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        int type = getFiltration();
        if (type == 0 || type == 1) {
            // In modes 0 and 1 a color set while pressed is dropped, not deferred, and release
            // restores the colors saved before the press.
            if (!isPressed()) {
                super.setTextColor(colors);
                setDefaultColor(getCurrentTextColor());
                defaultColors = getTextColors();
            }
        } else {
            super.setTextColor(colors);
        }
    }

    @Override
    public void setTextColor(int color) {
        int type = getFiltration();
        if (type == 0 || type == 1) {
            if (!isPressed()) {
                super.setTextColor(color);
                setDefaultColor(getCurrentTextColor());
                defaultColors = getTextColors();
            }
        } else {
            super.setTextColor(color);
        }
    }
}
