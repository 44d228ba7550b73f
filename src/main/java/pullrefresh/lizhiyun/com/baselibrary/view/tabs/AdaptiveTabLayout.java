/*
 * Extends TabLayout so that each measureTabs call can give every tab a view inflated from a custom
 * layout. The same call makes the tabs choose between fixed and scrollable mode based on the width
 * they need. Custom tab views removed along with their tabs go into a small pool and are reused by
 * the next measureTabs call. When bound to a ViewPager, an adapter change re-runs measureTabs, and
 * setupCustomView runs it explicitly and can also bold the tab labels. An optional listener is
 * told, on each scroll, which tabs lie left of the visible right edge.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.util.Pools;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.sytavel.obmeza.R;

/**
 * <p> 自动调整Tab的TabLayout <br>
 * <ul>
 *     <li>支持自定义Tab</li>
 *     <li>支持绑定ViewPager</li>
 * </ul>
 */
public final class AdaptiveTabLayout extends TabLayout implements AdaptiveTabHost {

    /**
     * Holds up to 12 detached custom tab views; SimplePool.release returns false beyond that, so
     * extra views are dropped.
     */
    private final Pools.Pool<View> viewPool = new Pools.SimplePool<>(12);
    /**
     * Layout resource for custom tab views; -1, the default when the XML attribute is absent,
     * means tabs keep their standard views.
     */
    private int customLayoutRes;
    private LayoutInflater inflater;

    @Nullable
    private ViewPager viewPager;
    /**
     * The width measureTabs used, before subtracting this layout's own padding;
     * getMayMeasuredWidth reports it until a real measurement exists.
     */
    private int lastMeasuredWidth;

    public AdaptiveTabLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveTabLayout);
        customLayoutRes = a.getResourceId(R.styleable.AdaptiveTabLayout_customLayout, -1);
        a.recycle();
    }

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = this::onAdapterChanged;

    private void onAdapterChanged(final ViewPager viewPager, final PagerAdapter oldAdapter, final PagerAdapter adapter) {
        measureTabs();
    }

    private LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        return inflater;
    }

    @Override
    public void removeAllTabs() {
        // Custom views are collected before super.removeAllTabs, since the tabs that own them are
        // gone afterwards.
        int checkCount = getTabCount();
        View[] existView = new View[checkCount];
        for (int index = 0; index < checkCount; index++) {
            existView[index] = getTabAt(index).getCustomView();
        }

        super.removeAllTabs();
        for (View view : existView) {
            if (view == null) {
                continue;
            }
            viewPool.release(view);
        }
    }

    @Override
    public void removeTabAt(int position) {
        View currentView = null;
        Tab tab = getTabAt(position);

        if (tab != null) {
            currentView = tab.getCustomView();
        }

        super.removeTabAt(position);

        if (currentView != null) {
            viewPool.release(currentView);
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        // The listener moves from the old pager to the new one, so only the current pager's
        // adapter changes trigger measureTabs; a null pager just unregisters it.
        if (this.viewPager != null) {
            this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnAdapterChangeListener(adapterChangeListener);
        }
    }

    public int measureTabs() {
        int totalTabWidth = 0;
        int maxTabWidth = 0;
        final int tabCount = getTabCount();

        if (customLayoutRes != -1) {
            // 1. 设置自定义View
            for (int index = 0; index < tabCount; index++) {
                Tab tab = getTabAt(index);
                // Tabs that already have a custom view keep it, so changing customLayoutRes only
                // affects tabs without one.
                if (tab.getCustomView() == null) {
                    View customView = viewPool.acquire();
                    if (customView == null) {
                        customView = getInflater().inflate(customLayoutRes, tab.view, false);
                    }
                    tab.setCustomView(customView);
                }
            }
        }

        // 2. 计算该显示的宽度
        int measuredWidth = getMeasuredWidth();
        // A width of 0 means this layout has not been measured yet, so the width is estimated from
        // the parent or, failing that, the screen.
        if (measuredWidth == 0) {
            // 2.1 检查父容器的padding, 不要布局到父容器的padding中
            ViewParent checkParent = getParent();
            int paddingResidue = 0;
            if (checkParent instanceof ViewGroup) {
                ViewGroup checkGroup = (ViewGroup) checkParent;
                // 代码: measuredWidth == 0 ==> 父容器还没有进行过测量, 则使用屏幕宽度作为测量基准
                paddingResidue = checkGroup.getPaddingStart() + checkGroup.getPaddingEnd();
                if (checkGroup.getMeasuredWidth() != 0) {
                    measuredWidth = checkGroup.getMeasuredWidth() - paddingResidue;
                } else {

                    // The parent is unmeasured too, so the padding of every ViewGroup ancestor is
                    // added up and later subtracted from the screen width.
                    checkParent = checkParent.getParent();
                    while (checkParent instanceof ViewGroup) {
                        checkGroup = (ViewGroup) checkParent;
                        paddingResidue += (checkGroup.getPaddingStart() + checkGroup.getPaddingEnd());
                        checkParent = checkParent.getParent();
                    }
                }
            }

            if (measuredWidth == 0) {
                Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                measuredWidth = metrics.widthPixels - paddingResidue;
            }
        }
        // Example: a screen 1080 pixels wide inside ancestors with 32 pixels of padding gives
        // lastMeasuredWidth 1048, and 24 pixels of own padding leaves 1024 for the tabs.
        lastMeasuredWidth = measuredWidth;
        measuredWidth -= (getPaddingStart() + getPaddingEnd());

        // 3、计算宽度总和和最大项的宽度
        int minTabWidth = getResources().getDimensionPixelSize(R.dimen.tab_min_width);
        for (int index = 0; index < tabCount; index++) {
            View view = getTabAt(index).view;
            ViewGroup.MarginLayoutParams lm = (MarginLayoutParams) view.getLayoutParams();
            lm.setMarginStart(0);
            lm.setMarginEnd(0);
            view.setLayoutParams(lm);
            // Margins are cleared first so earlier averaged margins don't count. A zero spec is
            // UNSPECIFIED, so each tab reports its natural width, which is then raised to at least
            // tab_min_width.
            view.measure(0, 0);
            int itemWidth = Math.max(view.getMeasuredWidth(), minTabWidth);
            maxTabWidth = Math.max(maxTabWidth, itemWidth);
            totalTabWidth += itemWidth;
        }

        // 4. 调整宽度
        // 4.1 按最大项等宽也放得下 ==> 使用Fixed, Fill
        // 4.2 总宽度放得下, 但按最大项等宽放不下 ==> 滚动, 并平均分配边距
        // 4.3 总宽度放不下 ==> 使用滚动的
        if (totalTabWidth < measuredWidth && maxTabWidth * tabCount < measuredWidth) {
            // 4.1
            setTabGravity(GRAVITY_FILL);
            setTabMode(MODE_FIXED);
        } else {
            // 4.2, 4.3
            setTabMode(MODE_SCROLLABLE);
        }

        // Example: with 1024 available and four tabs 200, 150, 300 and 100 wide, the total of 750
        // fits but 4 × 300 = 1200 does not, so the mode is scrollable and each side gets (1024 −
        // 750) / 4 >> 1 = 34. With no tabs, the first test picks fixed mode and this block is
        // skipped, so the division never sees zero.
        if (totalTabWidth < measuredWidth && maxTabWidth * tabCount > measuredWidth) {
            // 再平均一下
            int averageMargin = (measuredWidth - totalTabWidth) / tabCount >> 1;
            // Margins of 3 pixels or less are not applied, leaving the natural widths in place.
            if (averageMargin > 3) {
                for (int index = 0; index < tabCount; index++) {
                    View view = getTabAt(index).view;
                    ViewGroup.MarginLayoutParams lm = (MarginLayoutParams) view.getLayoutParams();
                    lm.setMarginStart(averageMargin);
                    lm.setMarginEnd(averageMargin);
                    view.setLayoutParams(lm);
                }
            }
        }

        // Returns the summed tab width, not the available width.
        return totalTabWidth;
    }

    public int getMayMeasuredWidth() {
        if (getMeasuredWidth() == 0) {
            return lastMeasuredWidth;
        }
        return getMeasuredWidth();
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        int tabCount = getTabCount();
        // A tab counts as visible when its left edge is before the visible right edge. Tabs
        // scrolled off to the left are therefore reported too, and every scroll change reports
        // them again.
        int scrollVisibleRight = l + getMeasuredWidth();
        for (int i = 0; i < tabCount; i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }
            View tabScrollView = tab.view;
            if (tabScrollView.getLeft() < scrollVisibleRight) {
                scrollListener.onTabVisible(i);
            }
        }
    }

    public void setCustomLayout(int layoutRes) {
        // Takes effect at the next measureTabs call.
        this.customLayoutRes = layoutRes;
    }

    public void setupCustomView(boolean boldTabLabel) {
        measureTabs();
        if (!boldTabLabel) {
            return;
        }

        // 2. 加粗文本字段
        for (int index = 0; index < getTabCount(); index++) {
            Tab tab = getTabAt(index);
            if (tab == null) {
                continue;
            }
            ViewGroup container = tab.view;
            int childCount = container.getChildCount();
            // Only direct TextView children of each tab view are bolded; text inside a custom view
            // is bolded only if the custom view itself is a TextView.
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View child = container.getChildAt(childIndex);
                if (!(child instanceof TextView)) {
                    continue;
                }
                ((TextView) child).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    public AdaptiveTabLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveTabLayout);
        customLayoutRes = a.getResourceId(R.styleable.AdaptiveTabLayout_customLayout, -1);
        a.recycle();
    }

    /**
     * Null means scroll changes are not reported.
     */
    public OnTabVisibleListener scrollListener;
}
