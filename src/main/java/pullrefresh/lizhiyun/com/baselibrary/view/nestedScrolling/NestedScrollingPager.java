package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view whose current page is a vertical list that NestedScrollingContainer scrolls. Every
 * operation acts on getCurrentView() through NestedScrollingHelper.
 */
public interface NestedScrollingPager {

    /**
     * A ViewPager supplies its own getAdapter.
     */
    @Deprecated
    default Object getAdapter() {
        return null;
    }

    @Nullable
    RecyclerView getCurrentView();

    /**
     * Drops what NestedScrollingHelper keeps for this pager.
     */
    default void releaseScrollHelper() {
        NestedScrollingHelper.release(this);
    }

    default void scrollToItem(int position, boolean immediate) {
        NestedScrollingHelper.scrollToItem(this, position, immediate);
    }

    default boolean canNestedScrollUp() {
        return NestedScrollingHelper.canNestedScrollUp(this);
    }

    default boolean canNestedScrollDown() {
        return NestedScrollingHelper.canNestedScrollDown(this);
    }

    /**
     * Space left above an item that scrollToItem jumps to.
     */
    default void setNestedOffset(int value) {
        NestedScrollingHelper.setNestedOffset(this, value);
    }

    default void resetPosition() {
        NestedScrollingHelper.resetPosition(this);
    }

    default void setPosition(int position, boolean smoothScroll) {
        NestedScrollingHelper.setPosition(this, position, smoothScroll);
    }

    default boolean canScrollUp() {
        return NestedScrollingHelper.canScrollUp(this);
    }

    default boolean canScrollDown() {
        return NestedScrollingHelper.canScrollDown(this);
    }

    default void scrollInnerBy(int delta) {
        NestedScrollingHelper.scrollInnerBy(this, delta);
    }
}
