/*
 * Centers a text view's compound drawables together with its text instead of leaving them at the
 * edges. When a left or right drawable exists, onDraw sets equal start and end padding around the
 * combined width. Otherwise, with a top or bottom drawable, it shifts the canvas down by half the
 * unused height before normal drawing.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.utils.Util;

/**
 * 居中的drawable，drawleft/right/top/bottom
 */

public class DrawableCenteredTextView extends AppCompatTextView {
    public DrawableCenteredTextView(Context context) {
        super(context);
    }

    public DrawableCenteredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DrawableCenteredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        int padding = getCompoundDrawablePadding();
        if (drawables != null) {
            float textWidth = 0;
            float textHeight = 0;
            // Left and right drawables take precedence; top and bottom ones are then ignored, and
            // the text is measured as one line. Width 300, text 100 and a 24px left drawable with
            // padding 8 give content 132, so the padding is (300 − 132) / 2 = 84 on each side.
            if (drawables[0] != null || drawables[2] != null) {
                if (!TextUtils.isEmpty(getText())) {
                    textWidth += getPaint().measureText(getText().toString());
                }
                Drawable drawableLeft = drawables[0];
                Drawable drawableRight = drawables[2];

                if (drawableLeft != null) {
                    textWidth += drawableLeft.getIntrinsicWidth() + padding;
                }

                if (drawableRight != null) {
                    textWidth += (drawableRight.getIntrinsicWidth() + padding);
                }

                // This also resets the top and bottom padding to zero.
                setPaddingRelative((int) (getWidth() - textWidth) / 2, 0, (int) (getWidth() - textWidth) / 2, 0);

            } else if (drawables[1] != null || drawables[3] != null) {
                if (!TextUtils.isEmpty(getText())) {
                    textHeight += Util.measureTextHeight(getContext(), getText().toString(), getTextSize(), getWidth(), getMaxLines());
                }

                Drawable drawableTop = drawables[1];
                if (drawableTop != null) {
                    textHeight += (drawableTop.getIntrinsicHeight() + padding);
                }

                Drawable drawableBottom = drawables[3];
                if (drawableBottom != null) {
                    textHeight += (drawableBottom.getIntrinsicHeight() + padding);
                }
                // Moves the content down by half of the height that text, drawables and padding
                // leave unused within the current vertical padding.
                canvas.translate(0, (getHeight() - getPaddingTop() - getPaddingBottom() - textHeight) / 2f);
            }
        }

        super.onDraw(canvas);
    }

}
