package com.selvenor.view.printview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

/**
 * 点击时滤镜效果ImageView
 */

public class ImageFilterView extends AppCompatImageView {
    public ImageFilterView(Context context) {
        this(context, null);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * Pressing tints the background with a fixed gray and the image with the image_pressed_filter color,
     * both by multiply. Releasing clears both filters, so any color filter set elsewhere on this
     * view is lost after a press.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        Drawable bgDrawable = getBackground();
        if (bgDrawable != null) {
            if (pressed) {
                bgDrawable.setColorFilter(0xFFCCCCCC,
                        PorterDuff.Mode.MULTIPLY);
            } else {
                bgDrawable.clearColorFilter();
            }
        }
        if (pressed) {
            setColorFilter(ContextCompat.getColor(getContext(), R.color.image_pressed_filter), PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}
