/*
 * Contract for a page indicator that is bound to a ViewPager and also receives its page change
 * callbacks.
 */
package com.sytavel.obmeza.widget;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);
}
