/*
 * Extends the Material TabLayout so its tab mode follows measured tab widths. adjustTabLayout
 * fills missing custom tab views from a small pool or by inflation, and finds an available width
 * from this view, its parent, or the display width minus ancestor padding. It then picks
 * fixed-fill or scrollable mode and may spread leftover width as side margins. It reruns whenever
 * an attached ViewPager swaps adapters, and before each text-style pass. removeAllTabs hands
 * custom views back to the pool, and drawing and scrolling report tabs left of the right visible
 * bound to an optional listener.
 */
package com.selvenor.view.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import com.sytavel.obmeza.R;

public final class AdaptiveTabLayout extends TabLayout implements TabContainer {
    /**
     * Resource id, not pixels; adjustTabLayout resolves it to the minimum width every tab is
     * counted with.
     */
    private static final int DEFAULT_TAB_WIDTH = R.dimen.tab_min_width;
    /**
     * Kept as one instance so it can be removed from the previous ViewPager when
     * setupWithViewPager is called again.
     */
    private final ViewPager.OnAdapterChangeListener adapterChangeListener =
            (viewPager, prevAdapter, adapter) -> onAdapterChanged(viewPager, prevAdapter, adapter);
    /**
     * Holds up to 12 detached custom tab views; release drops a view once the pool is full, and
     * acquire returns null when it is empty, which makes adjustTabLayout inflate instead.
     */
    private final Pools.Pool<View> viewPool = new Pools.SimplePool<>(12);
    /**
     * Optional; when null, onDraw and onScrollChanged skip the visibility scan.
     */
    public TabVisibilityListener tabVisibilityListener;
    /**
     * -1 means no custom tab layout, so adjustTabLayout leaves tabs with their default views.
     */
    private int customLayoutRes;
    @Nullable
    private ViewPager viewPager;
    private LayoutInflater inflater;
    /**
     * Width found by the last adjustTabLayout call, including this view's own padding;
     * getMayMeasuredWidth falls back to it before a real measure pass.
     */
    private int cachedWidth;

    /**
     * Constructor
     *
     * @param context Context
     * @param attrs   AttrSet
     */
    public AdaptiveTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveTabLayout);
        // A missing attribute yields -1, the no-custom-layout sentinel.
        customLayoutRes = array.getResourceId(R.styleable.AdaptiveTabLayout_customLayout,
                -1);
        array.recycle();
    }

    public AdaptiveTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveTabLayout);
        customLayoutRes = array.getResourceId(R.styleable.AdaptiveTabLayout_customLayout,
                -1);
        array.recycle();
    }

    /**
     * Re-sizes the tabs after the pager replaces its adapter, since a new adapter can change tab
     * count and titles.
     */
    private void onAdapterChanged(ViewPager viewPager, PagerAdapter prevAdapter,
                                  PagerAdapter adapter) {
        adjustTabLayout();
    }

    /**
     * Created on first use and reused for every later inflation.
     */
    private LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater;
    }

    @Override
    public void removeAllTabs() {
        // Custom views are collected before super.removeAllTabs() so they can be returned to the pool after it
        // runs.
        final int tabCount = getTabCount();
        final View[] views = new View[tabCount];
        for (int i = 0; i < tabCount; i++) {
            // getTabAt(i) is non-null here because i stays below the count read before anything
            // was removed.
            views[i] = getTabAt(i).getCustomView();
        }
        super.removeAllTabs();
        for (int i = 0; i < tabCount; i++) {
            final View recycledView = views[i];
            if (recycledView != null) {
                viewPool.release(recycledView);
            }
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        // The superclass call runs first; the adapter listener is then moved from any previously
        // stored pager to the new one, so at most one pager triggers adjustTabLayout.
        super.setupWithViewPager(viewPager, autoRefresh);
        if (this.viewPager != null) {
            this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        this.viewPager = viewPager;
        // A null pager only detaches: the old listener is removed and nothing new is added.
        if (viewPager != null) {
            viewPager.addOnAdapterChangeListener(adapterChangeListener);
        }
    }

    /**
     * Adds the tab and styles its text views bold and white.
     *
     * @param tab the tab to style
     */
    public void addWhiteTextTab(@Nullable final TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        // Styling runs after addTab and walks only the direct children of tab.view, so nested
        // TextViews are not changed.
        super.addTab(tab);
        ViewGroup tabView = tab.view;
        int tabCount = tabView.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tabViewChild = tabView.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                TextStyleUtils.setDefaultStyle16Bold((TextView) tabViewChild);
                ((TextView) tabViewChild).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Same as addWhiteTextTab but keeps the text colour; null tabs are ignored and only direct
     * TextView children of tab.view get setDefaultStyle16Bold.
     */
    public void addStyledTab(@Nullable final TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        super.addTab(tab);
        ViewGroup tabView = tab.view;
        int tabCount = tabView.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View tabViewChild = tabView.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                TextStyleUtils.setDefaultStyle16Bold((TextView) tabViewChild);
            }
        }
    }

    /**
     * Sets the tab mode and tab margins from the measured tab widths.
     *
     * @return total measured width of the tabs
     */
    public int adjustTabLayout() {
        final int cnt = getTabCount();
        // With a custom layout set, each tab lacking a custom view gets one from viewPool or, when
        // the pool is empty, a new inflation that uses tab.view only for layout params without
        // attaching to it.
        if (customLayoutRes != -1) {
            Pools.Pool<View> viewPool = this.viewPool;
            for (int i = 0; i < cnt; i++) {
                final TabLayout.Tab tab = getTabAt(i);
                if (tab.getCustomView() == null) {
                    View view = viewPool.acquire();
                    if (view == null) {
                        view = getInflater().inflate(customLayoutRes, tab.view, false);
                    }
                    tab.setCustomView(view);
                }
            }
        }
        // A zero measured width means no measure pass yet. The parent's measured width minus its
        // padding is used if known; otherwise the padding of every ancestor ViewGroup is summed
        // and taken off the display width. Example: unmeasured parent and grandparent, each with
        // 16px start and end padding, on a 1080px display give 1080 - 64 = 1016.
        int width = getMeasuredWidth();
        if (width == 0) {
            ViewParent parent = getParent();
            int diff = 0;
            if (parent instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) parent;
                diff = group.getPaddingStart() + group.getPaddingEnd();
                if (group.getMeasuredWidth() != 0) {
                    width = group.getMeasuredWidth() - diff;
                } else {
                    parent = parent.getParent();
                    ViewGroup vg;
                    while (parent instanceof ViewGroup) {
                        vg = (ViewGroup) parent;
                        diff += vg.getPaddingStart() + vg.getPaddingEnd();
                        parent = parent.getParent();
                    }
                }
            }
            // Also reached when the parent is not a ViewGroup; diff is then 0 and the full display
            // width is used.
            if (width == 0) {
                final Display display =
                        ((WindowManager) getContext()
                                .getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                width = dm.widthPixels - diff;
            }
        }
        cachedWidth = width;
        // maxWidth is the space inside this view's padding.
        int maxWidth = width - (getPaddingStart() + getPaddingEnd());
        int minWidth = getResources().getDimensionPixelSize(DEFAULT_TAB_WIDTH);
        int totalWidth = 0;
        int maxEachWidth = 0;
        for (int i = 0; i < cnt; i++) {
            TabLayout.Tab tab = getTabAt(i);
            View view = tab.view;
            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Margins are cleared before measuring so margins spread by an earlier call do not
            // carry over; measure(0, 0) passes UNSPECIFIED specs to get each tab's natural width.
            params.setMarginStart(0);
            params.setMarginEnd(0);
            view.setLayoutParams(params);
            view.measure(0, 0);
            int actualWidth = view.getMeasuredWidth();
            actualWidth = Math.max(actualWidth, minWidth);
            maxEachWidth = Math.max(maxEachWidth, actualWidth);
            totalWidth += actualWidth;
        }
        // With maxWidth 1000: tabs of 200, 250 and 300 total 750 and 300 * 3 = 900 also fits, so
        // equal fixed-width filling is used; tabs of 150, 150 and 400 total 700 but 400 * 3 = 1200
        // does not, so the row scrolls; a total at or above maxWidth also scrolls.
        if (totalWidth < maxWidth) {
            if (maxEachWidth * cnt < maxWidth) {
                setTabGravity(GRAVITY_FILL);
                setTabMode(MODE_FIXED);
            } else {
                setTabMode(MODE_SCROLLABLE);
            }
        } else {
            setTabMode(MODE_SCROLLABLE);
        }
        // Only the scroll case whose natural widths still fit gets margins: leftover width is
        // split per tab and halved for each side, so 150/150/400 in 1000 gives ((1000 - 700) / 3)
        // >> 1 = 50 pixels per side. With zero tabs maxEachWidth * cnt is 0, so the division is
        // never reached.
        if (totalWidth < maxWidth && maxEachWidth * cnt > maxWidth) {
            int margin =
                    ((maxWidth - totalWidth) / cnt) >> 1; // Split rest width to distribute to tabs
            // Margins of 3 pixels or less are skipped, leaving every tab at zero margin.
            if (margin > 3) {
                for (int i = 0; i < cnt; i++) {
                    View view = getTabAt(i).view;
                    final ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.setMarginStart(margin);
                    params.setMarginEnd(margin);
                    view.setLayoutParams(params);
                }
            }
        }
        // The sum of floored tab widths, without margins or padding.
        return totalWidth;
    }

    /**
     * Re-runs adjustTabLayout, then gives every direct TextView child of each tab the highlight
     * colour through setStyle16Color.
     */
    public void applyHighlightTextStyle() {
        adjustTabLayout();
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                ViewGroup tabView = tab.view;
                int tabCount = tabView.getChildCount();
                for (int j = 0; j < tabCount; j++) {
                    View tabViewChild = tabView.getChildAt(j);
                    if (tabViewChild instanceof TextView)
                        TextStyleUtils.setStyle16Color((TextView) tabViewChild,
                                R.color.tab_text_highlight);
                }
            }
        }
    }

    /**
     * Mirror of applyHighlightTextStyle using the normal tab text colour.
     */
    public void applyNormalTextStyle() {
        adjustTabLayout();
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab != null) {
                ViewGroup tabView = tab.view;
                int tabCount = tabView.getChildCount();
                for (int j = 0; j < tabCount; j++) {
                    View tabViewChild = tabView.getChildAt(j);
                    if (tabViewChild instanceof TextView)
                        TextStyleUtils.setStyle16Color((TextView) tabViewChild,
                                R.color.tab_text_normal);
                }
            }
        }
    }

    /**
     * Returns 0 if neither a measure pass nor adjustTabLayout has run yet.
     */
    public int getMayMeasuredWidth() {
        //未测量宽度,由adjustTabLayout()方法计算
        if (getMeasuredWidth() == 0) {
            return cachedWidth;
        }
        //已经测量过宽度,直接获取
        return getMeasuredWidth();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (tabVisibilityListener == null) {
            return;
        }

        int cnt = getTabCount();
        // Without a scroll offset, a tab counts as visible when its left edge is left of the
        // measured width; this runs on every draw, so the listener can receive the same index many
        // times.
        int deviceWidth = getMeasuredWidth();

        for (int i = 0; i < cnt; i++) {
            TabLayout.Tab tab = getTabAt(i);

            if (tab != null) {
                ViewGroup tabView = tab.view;

                if (tabView.getLeft() < deviceWidth) {
                    tabVisibilityListener.onTabVisible(i);
                }
            }
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        if (tabVisibilityListener == null) {
            return;
        }

        int cnt = getTabCount();
        // The scroll offset moves only the right bound; a width of 1080 scrolled to x = 500
        // reports every tab whose left edge is below 1580.
        int deviceWidth = x + getMeasuredWidth();

        for (int i = 0; i < cnt; i++) {
            TabLayout.Tab tab = getTabAt(i);

            if (tab != null) {
                ViewGroup tabView = tab.view;

                if (tabView.getLeft() < deviceWidth) {
                    tabVisibilityListener.onTabVisible(i);
                }
            }
        }
    }

    /**
     * Takes effect on the next adjustTabLayout; existing custom views stay, and -1 stops further
     * custom views.
     */
    public void setCustomLayout(int customLayoutRes) {
        this.customLayoutRes = customLayoutRes;
    }
}
