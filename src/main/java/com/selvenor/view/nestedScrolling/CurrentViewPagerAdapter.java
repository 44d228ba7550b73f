/*
 * Tracks the item the ViewPager last passed to setPrimaryItem and exposes its position and view
 * through CurrentViewProvider, which NestedScrollingPager uses to find the list to scroll.
 * Subclasses supply the page-change callbacks and PagerAdapter basics.
 */
package com.selvenor.view.nestedScrolling;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class CurrentViewPagerAdapter extends PagerAdapter
        implements CurrentViewProvider, ViewPager.OnPageChangeListener {
    /**
     * -1 until the first setPrimaryItem call.
     */
    private int currentPosition = -1;
    private Object primaryItem;

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Empty hooks here, for subclasses to override.
     */
    public void release() {
    }

    public void clear() {
    }

    @Nullable
    @Override
    public View getCurrentView() {
        if (primaryItem instanceof View) {
            return (View) primaryItem;
        } else if (primaryItem instanceof Fragment) {
            // A Fragment whose view is not yet created, or already destroyed, yields null.
            return ((Fragment) primaryItem).getView();
        } else {
            return null;
        }
    }

    /**
     * Overrides must call super, or the tracked position and item stop updating.
     */
    @Override
    @CallSuper
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
        primaryItem = object;
    }
}
