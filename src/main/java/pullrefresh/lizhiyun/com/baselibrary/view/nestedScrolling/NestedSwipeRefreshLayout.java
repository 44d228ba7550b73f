/*
 * SwipeRefreshLayout whose pull-to-refresh check follows its first child when that child is a
 * NestedScrollingContainer. Refresh can start only when the container cannot scroll further up;
 * otherwise the default check is used.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout with nested scrolling container.
 */
public final class NestedSwipeRefreshLayout extends SwipeRefreshLayout {
    @Nullable
    private NestedScrollingContainer scrollingContainer;

    public NestedSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // -1 asks whether the container can scroll toward its top. While it can, the refresh
        // gesture is blocked.
        if (scrollingContainer != null) {
            //无法再竖直滑动时，返回false
            return scrollingContainer.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Only the first child is checked, once inflation is done. Layouts that add the container
        // later fall back to the default check.
        View child = getChildAt(0);
        if (child instanceof NestedScrollingContainer) {
            scrollingContainer = (NestedScrollingContainer) child;
        }
    }
}
