/*
 * Wrapping line layout that fills itself with text children, inflated from a layout resource named
 * by its first styleable attribute, and reuses existing children between calls.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

import java.util.List;

public class PatAutoLayoutFeedViewGroup extends PatAutoLinefeedViewGroup {

    public PatAutoLayoutFeedViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final int mChildLayout;

    public PatAutoLayoutFeedViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatAutoLayoutFeedViewGroup);
        mChildLayout = a.getResourceId(0, -1);
        a.recycle();
    }

    /**
     * Children must be TextViews, since each one is cast. With 3 children and 5 strings, two new
     * views are inflated; with 2 strings, the third child is removed. A null list removes every
     * child.
     */
    public void setupTextAsTextView(@Nullable List<String> list) {
        int listSize = list != null ? list.size() : 0;
        int childCount = getChildCount();
        // 给每个UI设置数据
        for (int i = 0; i < listSize; i++) {
            if (i > childCount - 1) {
                // Inflated with no parent, so addView gives the view default layout params.
                TextView child = (TextView) View.inflate(getContext(), mChildLayout, null);
                addView(child);
            }

            TextView child = (TextView) getChildAt(i);
            child.setText(list.get(i));
        }
        // 删除多余的UI
        int numberToRemove = getChildCount() - listSize;
        if (numberToRemove > 0) {
            removeViews(listSize, numberToRemove);
        }
    }


}
