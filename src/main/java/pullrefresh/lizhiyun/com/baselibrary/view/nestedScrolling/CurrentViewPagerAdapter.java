/*
 * Pager adapter that remembers the item the ViewPager last reported through setPrimaryItem, with
 * its position. It exposes that item as a view, whether the item is a View or a Fragment.
 * Subclasses supply the pages.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager adapter that provides methods of getting current view.
 */
public abstract class CurrentViewPagerAdapter extends PagerAdapter implements CurrentViewProvider, ViewPager.OnPageChangeListener {
    /**
     * Stays -1 until the pager first calls setPrimaryItem.
     */
    private int primaryPosition = -1;
    private Object primaryItem;

    public int getPrimaryPosition() {
        return primaryPosition;
    }

    @Override
    @Nullable
    public View getCurrentView() {
        // For a Fragment item this is the fragment's view, which is null before it is created or
        // after it is destroyed. Any other item type gives null.
        if (primaryItem instanceof View) {
            return (View) primaryItem;
        } else if (primaryItem instanceof Fragment) {
            return ((Fragment) primaryItem).getView();
        } else {
            return null;
        }
    }

    @CallSuper
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        // Subclasses that override this must call super, otherwise the current position and item
        // go stale.
        primaryPosition = position;
        primaryItem = object;
    }

    public void reset() {

    }

    public void clear() {

    }
}
