/*
 * A pager view that takes the NestedScrollingPager defaults and stops any running scroll of the
 * current page's list when detached. Its one-argument setCurrentItem jumps without animation,
 * while the two-argument form is left as inherited.
 */
package com.selvenor.view.nestedScrolling;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.view.RtlViewPager;

public final class NestedScrollingViewPager extends RtlViewPager implements NestedScrollingPager {
    public NestedScrollingViewPager(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCurrentScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
