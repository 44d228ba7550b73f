/*
 * Layout parameters that read a nested mode integer and a nested offset dimension from the
 * NestedScrollingContainer_Layout attributes, alongside the standard margins, each defaulting to 0
 * when unset.
 */
package com.selvenor.view.nestedScrolling;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.sytavel.obmeza.R;

public final class NestedLayoutParams extends ViewGroup.MarginLayoutParams {
    private int mode;
    private int offset;

    NestedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both values are copied out before the TypedArray is recycled; the offset is converted to
        // whole pixels by getDimensionPixelSize.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollingContainer_Layout);
        mode = a.getInt(R.styleable.NestedScrollingContainer_Layout_layout_nestedMode, 0);
        offset = a.getDimensionPixelSize(R.styleable.NestedScrollingContainer_Layout_layout_nestedOffset, 0);
        a.recycle();
    }

    public int getOffset() {
        return offset;
    }

    public int getMode() {
        return mode;
    }
}
