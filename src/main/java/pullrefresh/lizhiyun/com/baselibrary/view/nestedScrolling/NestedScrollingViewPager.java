/*
 * RtlViewPager that implements NestedScrollingPager by handing every nested-scrolling query and
 * command to NestedScrollingHelper, passing itself. The helper's state for this pager is released
 * when it leaves the window.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pullrefresh.lizhiyun.com.baselibrary.view.RtlViewPager;

/**
 * NestedScrollingPager for ViewPager.
 */
public final class NestedScrollingViewPager extends RtlViewPager implements NestedScrollingPager {

    public NestedScrollingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The helper is released before the superclass detaches, while the pager is still attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        releaseScrollHelper();
        super.onDetachedFromWindow();
    }

    @Override
    public void setCurrentItem(int item) {
        // Page changes made through this method never animate. Callers who want animation must use
        // the two-argument overload.
        super.setCurrentItem(item, false);
    }

    @Override
    public void releaseScrollHelper() {
        NestedScrollingHelper.release(this);
    }

    @Override
    public void scrollToItem(int position, boolean immediate) {
        NestedScrollingHelper.scrollToItem(this, position, immediate);
    }

    @Override
    public boolean canNestedScrollUp() {
        return NestedScrollingHelper.canNestedScrollUp(this);
    }

    @Override
    public boolean canNestedScrollDown() {
        return NestedScrollingHelper.canNestedScrollDown(this);
    }

    @Override
    public void setNestedOffset(int value) {
        NestedScrollingHelper.setNestedOffset(this, value);
    }

    @Override
    public RecyclerView getCurrentView() {
        // The helper provides the current page's RecyclerView as seen by the nested-scrolling
        // logic.
        return NestedScrollingHelper.getCurrentView(this);
    }

    /**
     * The offset is worked out by NestedScrollingHelper from this pager.
     */
    public int getRvContentOffset() {
        return NestedScrollingHelper.getRvContentOffset(this);
    }
}
