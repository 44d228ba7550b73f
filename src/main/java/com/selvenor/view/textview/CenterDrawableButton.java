/*
 * Draws the button with its left compound drawable, the drawable padding and the text centered
 * together as one block across the view's width. It does this by shifting the canvas before the
 * normal button drawing runs.
 */
package com.selvenor.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CenterDrawableButton extends AppCompatButton {

    public CenterDrawableButton(Context context) {
        super(context);
    }

    public CenterDrawableButton(Context context, AttributeSet attr) {
        super(context, attr);

    }

    public CenterDrawableButton(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable; without one, the canvas is left
        // untouched.
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;

            // Example: a width of 300, text 100 wide, a drawable 24 wide and padding 8 give a
            // block of 132 and a shift of 84 pixels.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
