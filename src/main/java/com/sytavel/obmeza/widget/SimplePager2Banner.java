/*
 * Wraps a ViewPager2 banner with left and right arrow buttons and an indicator view anchored to
 * the bottom centre. setAdapter binds a BaseBannerAdapter whose getRealCount is the number of
 * distinct pages, starts a multi-page banner far into the adapter range, and maps each page
 * position back to a real index with a modulo for the indicator and the OnBannerChangeListener.
 * The arrows move one page at a time, debounced and kept within the adapter bounds. setAdapter
 * relies on mIndicateView being set, which init does with a SimpleIndicateView.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvenor.base.BaseBannerAdapter;
import com.selvenor.view.banner.IndicateView;
import com.selvenor.view.banner.listener.SimpleIndicateView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

public class SimplePager2Banner extends ConstraintLayout {
    private ViewPager2 pagerBanner;
    private final Handler handler = new Handler();
    private ImageView toLeft;
    private ImageView toRight;
    private IndicateView mIndicateView;
    /**
     * Kept so that the next setAdapter can unregister it; without that, callbacks bound to an
     * older adapter and its getRealCount would keep firing.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    public void setOnBannerChangeListener(OnBannerChangeListener onBannerChangeListener) {
        this.onBannerChangeListener = onBannerChangeListener;
    }

    private OnBannerChangeListener onBannerChangeListener;

    public SimplePager2Banner(@NonNull Context context) {
        this(context, null);
    }

    public SimplePager2Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplePager2Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_page_banner, this, true);
        pagerBanner = findViewById(R.id.pager_banner);
        toLeft = findViewById(R.id.to_left);
        toRight = findViewById(R.id.to_right);
        toLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore rapid repeated clicks
                if (Util.isDebouncedShort(1000)) return;
                if (pagerBanner.getAdapter() == null) return;
                int currentItem = pagerBanner.getCurrentItem();
                // Stops at item 0, so the left arrow never wraps backwards, even on a looping
                // adapter.
                if (currentItem <= 0)
                    return;
                pagerBanner.setCurrentItem(currentItem - 1);
            }
        });
        toRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore rapid repeated clicks
                if (Util.isDebouncedShort(1000)) return;
                if (pagerBanner.getAdapter() == null) return;
                int currentItem = pagerBanner.getCurrentItem();
                // Stops at the last adapter position, getItemCount - 1.
                if (currentItem >= pagerBanner.getAdapter().getItemCount() - 1)
                    return;
                pagerBanner.setCurrentItem(currentItem + 1);
            }
        });
        setIndicateView(new SimpleIndicateView(context));
    }

    private void setBannerOffscreen(boolean isLeft) {
        pagerBanner.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                pagerBanner.getViewTreeObserver().removeOnDrawListener(this);
                int currentItem = pagerBanner.getCurrentItem();
                if (isLeft) {
                    if (currentItem >= pagerBanner.getAdapter().getItemCount() - 1)
                        return;
                    pagerBanner.setCurrentItem(currentItem - 1);
                } else {
                    if (currentItem == 0)
                        return;
                    pagerBanner.setCurrentItem(currentItem + 1);
                }
            }
        });
        pagerBanner.setOffscreenPageLimit(3);
    }

    public int getCurrentItem() {
        if (pagerBanner == null) return 0;
        return pagerBanner.getCurrentItem();
    }

    public ViewPager2 getPagerBanner() {
        return pagerBanner;
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        setAdapter(adapter, 0);
    }

    /**
     * Edits the dimension ratio in place without calling requestLayout, so the new ratio shows on
     * the next layout pass.
     */
    public void setBannerRatio(String ratio) {
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) pagerBanner.getLayoutParams();
        layoutParams.dimensionRatio = ratio;
    }

    /**
     * The old indicator is removed before the new one is added. A null argument only detaches the
     * current view; mIndicateView still refers to it, so setAdapter keeps updating it.
     */
    public void setIndicateView(IndicateView view) {
        if (mIndicateView != null) {
            removeView(mIndicateView);
        }
        if (view != null) {
            mIndicateView = view;
            ConstraintLayout.LayoutParams params = new LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.bottomToBottom = LayoutParams.PARENT_ID;
            params.startToStart = LayoutParams.PARENT_ID;
            params.endToEnd = LayoutParams.PARENT_ID;
            mIndicateView.setLayoutParams(params);
            addView(mIndicateView);
        }
    }

    /**
     * With currentItem 0 or less and more than one real page, the pager jumps without animation to
     * getRealCount × 500. That position is a multiple of the real count, so it matches the
     * indicator's initial 0 and leaves room to swipe backwards; for example, 4 pages start at
     * 2000, real index 0. A single page starts at 0. A positive currentItem is taken as a raw
     * adapter position, so 4 pages and currentItem 6 give indicator index 2.
     */
    public void setAdapter(BaseBannerAdapter adapter, int currentItem) {
        pagerBanner.setAdapter(adapter);
        mIndicateView.setChilds(adapter.getRealCount());
        mIndicateView.setSeletion(0);
        pagerBanner.setOffscreenPageLimit(1);
        if (currentItem <= 0) {
            if (adapter.getRealCount() == 1) {
                pagerBanner.setCurrentItem(0);
            } else {
                pagerBanner.setCurrentItem(adapter.getRealCount() * 500, false);
            }
        } else {
            pagerBanner.setCurrentItem(currentItem, false);
            mIndicateView.setSeletion(currentItem % adapter.getRealCount());
            adapter.setCurrentIndex(currentItem);
        }
        // This is registered after the initial setCurrentItem, so the initial selection does not
        // reach onBannerChangeListener. The previous callback is replaced on every setAdapter call.
        if (pageChangeCallback != null) {
            pagerBanner.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Maps the raw position to a real page, for example 2001 with 4 pages gives 1.
                mIndicateView.setSeletion(position % adapter.getRealCount());
                if (onBannerChangeListener != null) {
                    onBannerChangeListener.onBannerSelect(position, position % adapter.getRealCount());
                }
            }
        };
        pagerBanner.registerOnPageChangeCallback(pageChangeCallback);
    }

    public void setPagerBannerTag(String tag) {
        pagerBanner.setTag(tag);
    }

    /**
     * Receives both the raw adapter position and its real index, that position modulo
     * getRealCount.
     */
    public interface OnBannerChangeListener {
        void onBannerSelect(int currentPosition, int realPosition);
    }
}
