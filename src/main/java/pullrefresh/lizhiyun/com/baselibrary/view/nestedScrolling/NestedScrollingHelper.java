package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The list operations of NestedScrollingPager, applied to the pager's current RecyclerView. A
 * pager without a current list can scroll nowhere and ignores the calls.
 */
public final class NestedScrollingHelper {

    private static final Map<NestedScrollingPager, Integer> NESTED_OFFSETS = new WeakHashMap<>();

    private NestedScrollingHelper() {
    }

    /**
     * The current page of a pager whose adapter is a CurrentViewProvider: the page itself when it
     * is a RecyclerView, else its first direct RecyclerView child.
     */
    @Nullable
    public static RecyclerView getCurrentView(NestedScrollingPager pager) {
        Object adapter = pager.getAdapter();
        if (adapter instanceof CurrentViewProvider) {
            View child = ((CurrentViewProvider) adapter).getCurrentView();
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                for (int i = 0, count = group.getChildCount(); i < count; i++) {
                    if (group.getChildAt(i) instanceof RecyclerView) {
                        return (RecyclerView) group.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    public static void release(NestedScrollingPager pager) {
        NESTED_OFFSETS.remove(pager);
    }

    public static void setNestedOffset(NestedScrollingPager pager, int value) {
        NESTED_OFFSETS.put(pager, value);
    }

    /**
     * Jumps to the item (its top at the nested offset) or scrolls to it smoothly.
     */
    public static void scrollToItem(NestedScrollingPager pager, int position, boolean immediate) {
        RecyclerView view = pager.getCurrentView();
        if (view == null) {
            return;
        }
        if (!immediate) {
            view.smoothScrollToPosition(position);
            return;
        }
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            Integer offset = NESTED_OFFSETS.get(pager);
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, offset == null ? 0 : offset);
        } else {
            view.scrollToPosition(position);
        }
    }

    public static boolean canNestedScrollUp(NestedScrollingPager pager) {
        RecyclerView view = pager.getCurrentView();
        return view != null && view.canScrollVertically(-1);
    }

    public static boolean canNestedScrollDown(NestedScrollingPager pager) {
        RecyclerView view = pager.getCurrentView();
        return view != null && view.canScrollVertically(1);
    }

    public static boolean canScrollUp(NestedScrollingPager pager) {
        return canNestedScrollUp(pager);
    }

    public static boolean canScrollDown(NestedScrollingPager pager) {
        return canNestedScrollDown(pager);
    }

    public static void resetPosition(NestedScrollingPager pager) {
        RecyclerView view = pager.getCurrentView();
        if (view != null) {
            view.scrollToPosition(0);
        }
    }

    public static void setPosition(NestedScrollingPager pager, int position, boolean smoothScroll) {
        scrollToItem(pager, position, !smoothScroll);
    }

    public static void scrollInnerBy(NestedScrollingPager pager, int delta) {
        RecyclerView view = pager.getCurrentView();
        if (view != null) {
            view.scrollBy(0, delta);
        }
    }

    /**
     * How far the current list is scrolled from its top, in px.
     */
    public static int getRvContentOffset(NestedScrollingPager pager) {
        RecyclerView view = pager.getCurrentView();
        return view == null ? 0 : view.computeVerticalScrollOffset();
    }

    public static int contentOffset(NestedScrollingPager pager) {
        return getRvContentOffset(pager);
    }
}
