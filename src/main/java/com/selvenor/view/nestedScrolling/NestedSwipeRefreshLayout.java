/*
 * A SwipeRefreshLayout whose pull-to-refresh check defers to a NestedScrollingContainer when that
 * is its first child. SwipeRefreshLayout starts the refresh gesture only while canChildScrollUp is
 * false, so the container's answer decides it; otherwise the default target check applies.
 */
package com.selvenor.view.nestedScrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class NestedSwipeRefreshLayout extends SwipeRefreshLayout {
    @Nullable
    private NestedScrollingContainer nestedContainer;

    public NestedSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public NestedSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        return nestedContainer != null ?
                nestedContainer.canScrollVertically(-1) :
                super.canChildScrollUp();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only child 0 is examined, once after inflation; a container added later from code is not
        // picked up.
        View childView = getChildAt(0);
        if (childView instanceof NestedScrollingContainer) {
            nestedContainer = (NestedScrollingContainer) childView;
        }
    }
}
