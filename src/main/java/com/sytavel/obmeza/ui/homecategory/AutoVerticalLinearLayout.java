/*
 * Makes a vertical LinearLayout exactly as tall as its visible children, their vertical margins
 * and its own padding, even beyond what the parent offers, while horizontal ones keep the normal
 * measurement.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class AutoVerticalLinearLayout extends LinearLayout {
    public AutoVerticalLinearLayout(Context context) {
        super(context);
    }

    public AutoVerticalLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoVerticalLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures the children so their heights can be summed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getOrientation() == HORIZONTAL)
            return;

        int heightSum = 0;
        int marginSum = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children add neither height nor margins; INVISIBLE ones still count.
            if (child.getVisibility() == GONE)
                continue;
            heightSum += child.getMeasuredHeight();
            // LinearLayout gives its children params that extend MarginLayoutParams, so this cast
            // holds.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            marginSum += layoutParams.bottomMargin + layoutParams.topMargin;
        }
        // Heights of visible children plus their vertical margins and the vertical padding,
        // ignoring the parent's limit. Children of 100 and 50 with 8 above and below each and
        // no padding give 182.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSum + marginSum + getPaddingTop() + getPaddingBottom()), MeasureSpec.EXACTLY);


        // The second pass lays the children out against that exact height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
