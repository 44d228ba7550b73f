/*
 * A text view that keeps its last laid-out width when its text gets shorter but not empty, so the
 * view does not narrow. Longer text, same-length text or empty text clears the kept width and
 * measures normally.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FixWidthTextView extends AppCompatTextView {
    private int fixedWidth;

    public FixWidthTextView(Context context) {
        super(context);
    }

    public FixWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height still comes from the normal measure; only the width is replaced.
        if (fixedWidth > 0) setMeasuredDimension(fixedWidth, getMeasuredHeight());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Example: "12.99" to "9.99" goes from 5 to 4 characters and keeps the current width.
        // getWidth is 0 before the first layout, which leaves measuring normal.
        if (lengthBefore > lengthAfter && lengthAfter > 0) {
            fixedWidth = getWidth();
        } else fixedWidth = 0;
    }
}
