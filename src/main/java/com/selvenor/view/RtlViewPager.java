package com.selvenor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ViewPager that lays its pages out from right to left when the locale is RTL. Callers keep
 * working with item positions in adapter order: page 0 is the right-most page in RTL. Swiping can
 * be turned off with setCanScroll.
 */
public class RtlViewPager extends ViewPager {

    private final Map<OnPageChangeListener, ReversingListener> listeners = new HashMap<>();
    @Nullable
    private PagerAdapter userAdapter;
    private boolean canScroll = true;

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    /**
     * In RTL the adapter is wrapped so that its item 0 becomes the last page; the pager then starts
     * on item 0.
     */
    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        userAdapter = adapter;
        if (adapter != null && isRtl()) {
            super.setAdapter(new ReversingAdapter(adapter));
            super.setCurrentItem(adapter.getCount() - 1, false);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * The adapter passed to setAdapter, not the RTL wrapper.
     */
    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        return userAdapter;
    }

    private boolean reversed() {
        return super.getAdapter() instanceof ReversingAdapter;
    }

    private int convert(int position) {
        if (!reversed() || userAdapter == null) {
            return position;
        }
        return userAdapter.getCount() - 1 - position;
    }

    @Override
    public int getCurrentItem() {
        return convert(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(convert(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(convert(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapper = new ReversingListener(listener);
        listeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        ReversingListener wrapper = listeners.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        listeners.clear();
        super.clearOnPageChangeListeners();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener == null ? null : new ReversingListener(listener));
    }

    /**
     * Hands page positions to the wrapped listener in adapter order.
     */
    private class ReversingListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!reversed()) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
            }
            // Scrolling right to left over pages p and p+1 is scrolling over items n-1-p and
            // n-2-p in adapter order.
            if (positionOffset > 0f) {
                listener.onPageScrolled(convert(position + 1), 1f - positionOffset, getWidth() - positionOffsetPixels);
            } else {
                listener.onPageScrolled(convert(position), 0f, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(convert(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Presents the pages of another adapter in reverse order.
     */
    private static class ReversingAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        ReversingAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    ReversingAdapter.this.notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            return adapter.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = adapter.getItemPosition(object);
            return position >= 0 ? reverse(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(reverse(position));
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return adapter.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
