/*
 * RecyclerView whose measured height is capped by a layout attribute. initialize reads the cap
 * from index 0 of R.styleable.MaxHeightRecyclerView. When the cap is positive, onMeasure replaces
 * the parent's height spec with an AT_MOST spec of that size.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    /**
     * This constructor skips initialize, so mMaxHeight stays 0 and measuring is unchanged.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        initialize(context, attrs);
    }

    private void initialize(Context c, AttributeSet attrs) {
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);

        // getLayoutDimension can return MATCH_PARENT or WRAP_CONTENT, which are negative and so
        // turn the cap off, like the default 0.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // When capped, the parent's spec is dropped entirely: a cap of 600 allows at most 600 even
        // under an EXACTLY 800 spec.
        super.onMeasure(widthSpec,
                mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec);
    }
}
