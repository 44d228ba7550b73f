/*
 * A collapsible home header that lays out a fixed top bar and, below it, a search bar whose side
 * insets grow as the header collapses. Nested scrolling drives it through consumeScroll, which
 * moves the header height between collapsedHeight (bar only) and expandedHeight (bar plus search
 * bar) and stores it in scrollOffset. onMeasure then reports that height, and the progress set in
 * updateScroll widens the search bar's insets toward the widths of the icons beside it while the
 * ship info fades. isCollapsed and isExpanded compare against the same offset, and exposure sends
 * one tracking event for the search area.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.TrackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.CollapsibleView;

public final class ScrollingSearchToolbar extends ViewGroup implements CollapsibleView {
    private final View searchBar;
    private final View barContainer;
    private final View shipInfoView;

    /**
     * Icons whose summed widths set the collapsed side insets; RTL locales swap which icons sit on
     * each side.
     */
    private final List<View> leftViews = new ArrayList<>(2);
    private final List<View> rightViews = new ArrayList<>(2);


    /**
     * Bar height plus its vertical margins, recomputed on every measure; it is also the lower
     * bound in consumeScroll and the value getMinimumHeight returns.
     */
    private int collapsedHeight;
    /**
     * collapsedHeight plus the search bar's height and margins, or just collapsedHeight when the
     * search bar is GONE.
     */
    private int expandedHeight;
    /**
     * 高度偏移
     */
    private int scrollOffset = 0;
    /**
     * Start insets are always 0 and end insets are icon widths plus px_20; the live inset lies
     * between them according to progress.
     */
    private int startLeftOffset;
    private int endLeftOffset;
    private int startRightOffset;
    private int endRightOffset;
    /**
     * 0 when fully expanded and 1 when fully collapsed; set only in updateScroll.
     */
    private float progress;

    public ScrollingSearchToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollingSearchToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScrollingSearchToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context)
                      .inflate(R.layout.widget_scrolling_search_toolbar, this, true);
        searchBar = findViewById(R.id.cl_search);
        barContainer = findViewById(R.id.bar);
        shipInfoView = findViewById(R.id.tv_ship_info);
        // In LTR the notification and check-in icons go on the left and the bag on the right; RTL
        // swaps them.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            leftViews.add(findViewById(R.id.fl_shopping_bag));
            rightViews.add(findViewById(R.id.iv_notification));
            rightViews.add(findViewById(R.id.iv_check_in_left));
        } else {
            leftViews.add(findViewById(R.id.iv_notification));
            leftViews.add(findViewById(R.id.iv_check_in_left));
            rightViews.add(findViewById(R.id.fl_shopping_bag));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MarginLayoutParams barContainerLayoutParams = (MarginLayoutParams) barContainer.getLayoutParams();
        int barWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, barContainerLayoutParams.leftMargin + barContainerLayoutParams.rightMargin, barContainerLayoutParams.width);
        int barHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, barContainerLayoutParams.topMargin + barContainerLayoutParams.bottomMargin, barContainerLayoutParams.height);
        // The bar is measured first because collapsedHeight below comes from its measured height.
        measureChild(barContainer, barWidthSpec, barHeightSpec);

        // searchBar 上的布局间距计算
        startLeftOffset = 0;
        int leftUnitWidth = 0;
        for (View leftView : leftViews) {
            leftUnitWidth += leftView.getMeasuredWidth();
        }
        // Sums the icons' current measured widths and adds px_20; e.g. two 40 px icons with px_20
        // at 20 px give endLeftOffset 100.
        endLeftOffset = leftUnitWidth + getResources().getDimensionPixelSize(R.dimen.px_20);

        startRightOffset = 0;
        int rightUnitWidth = 0;
        for (View rightView : rightViews) {
            rightUnitWidth += rightView.getMeasuredWidth();
        }
        endRightOffset = rightUnitWidth + getResources().getDimensionPixelSize(R.dimen.px_20);

        MarginLayoutParams searchBarLp = (MarginLayoutParams) searchBar.getLayoutParams();
        int searchBarHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, searchBarLp.topMargin + searchBarLp.bottomMargin,
                searchBarLp.height);
        // Both insets are taken from the available width, so the bar narrows as progress grows; a
        // match-parent width of 1000 with insets 100 and 80 gives 820.
        int searchBarWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, getLeftRightOffset(), searchBarLp.width);
        measureChild(searchBar, searchBarWidthSpec, searchBarHeightSpec);
        collapsedHeight = barContainer.getMeasuredHeight() + barContainerLayoutParams.topMargin + barContainerLayoutParams.bottomMargin;
        if (searchBar.getVisibility() != View.GONE) {
            expandedHeight = collapsedHeight + searchBar.getMeasuredHeight() + searchBarLp.topMargin + searchBarLp.bottomMargin;
        } else {
            expandedHeight = collapsedHeight + 0;
        }
        int modeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // An offset of 0 or less (no scroll yet) reports the full expandedHeight; otherwise the
        // header is exactly the scrolled height, e.g. 150 between a collapsed 100 and an expanded
        // 200.
        setMeasuredDimension(modeWidth, scrollOffset <= 0 ? expandedHeight : scrollOffset);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentLeft = getPaddingStart();
        int parentTop = getPaddingTop();

        MarginLayoutParams lp = (MarginLayoutParams) barContainer.getLayoutParams();
        int startMargin = lp.getMarginStart();
        int barHeight = barContainer.getMeasuredHeight();
        int barWidth = barContainer.getMeasuredWidth();
        int barContainerLeft = parentLeft + startMargin;
        int barContainerTop = parentTop + lp.topMargin;
        barContainer.layout(barContainerLeft, barContainerTop, barContainerLeft + barWidth, barContainerTop + barHeight);

        // A GONE search bar needs no placement, and expandedHeight then equals collapsedHeight.
        if (searchBar.getVisibility() == GONE) {
            return;
        }
        MarginLayoutParams flp = (MarginLayoutParams) searchBar.getLayoutParams();
        int moveOffset = getLeftOffset();
        // r and b are reused as the search bar's left and bottom: left moves right by the current
        // left inset, and bottom is pinned to the header's bottom minus padding and margin, so the
        // search bar rises as the header shrinks.
        r = parentLeft + flp.getMarginStart() + moveOffset;
        b = (b - t) - getPaddingBottom() - flp.bottomMargin;
        searchBar.layout(r, b - searchBar.getMeasuredHeight(), r + searchBar.getMeasuredWidth(), b);
    }

    @Override
    public void setY(float y) {
        // Raises z slightly whenever y is set; updateScroll puts it back to 0 on the next height
        // change.
        setTranslationZ(0.1f);
        super.setY(y);
    }

    @Override
    public boolean isCollapsed() {
        int offset = scrollOffset;
        // An offset of 0 or less means no scroll yet, so the measured height stands in.
        if (scrollOffset <= 0) {
            offset = getMeasuredHeight();
        }
        return offset <= collapsedHeight;
    }

    private void updateScroll(int newOffset, @Nullable View overFlingView) {
        if (scrollOffset != newOffset) {
            setTranslationZ(0);

            if (overFlingView != null) {
                // Shifts overFlingView by how far the header is above its collapsed height, e.g.
                // 50 px for newOffset 150 and collapsedHeight 100.
                overFlingView.setTranslationY(newOffset - collapsedHeight);
            }

            // process runs from 0 at collapsedHeight to 1 at expandedHeight: with 100 and 200,
            // newOffset 150 gives 0.5, so the ship info is half transparent and progress is 0.5.
            float process = (newOffset - collapsedHeight) * 1.0f / (expandedHeight - collapsedHeight);
            shipInfoView.setAlpha(process);
            progress = 1 - process;
            scrollOffset = newOffset;
            // The new layout pass picks up scrollOffset in onMeasure and the new insets in
            // onLayout.
            requestLayout();
        }
    }

    @Override
    public boolean consumeScroll(int dyUnconsumed, @Nullable View overFlingView) {
        // 滑动上下的处理
        int currentHeight = getMeasuredHeight();
        // Positive dy collapses: the height shrinks by dy but not below collapsedHeight, e.g. 180
        // with dy 50 gives 130; once at or below collapsed, false leaves the scroll to others.
        if (dyUnconsumed > 0) {
            if (currentHeight > collapsedHeight) {
                int newScroll = Math.max(collapsedHeight, currentHeight - dyUnconsumed);
                updateScroll(newScroll, overFlingView);
                return true;
            } else {
                return false;
            }
        } else if (dyUnconsumed < 0) {
            // Negative dy expands: subtracting it raises the height, capped at expandedHeight.
            if (currentHeight < expandedHeight) {
                updateScroll(Math.min(expandedHeight, currentHeight - dyUnconsumed), overFlingView);
                return true;
            } else {
                return false;
            }
        }
        // A zero dy counts as consumed.
        return true;
    }

    @Override
    public boolean isExpanded() {
        int offset = scrollOffset;
        if (scrollOffset <= 0) {
            offset = getMeasuredHeight();
        }
        return offset >= expandedHeight;
    }

    @Override
    public int getMinimumHeight() {
        int h = collapsedHeight;
        // Before the first measure sets collapsedHeight, the superclass minimum is used.
        if (h <= 0) {
            h = super.getMinimumHeight();
        }
        return h;
    }

    private int getLeftOffset() {
        // Gives the start inset only while scrollOffset is exactly 0; after any scroll it
        // interpolates, e.g. progress 0.5 with end 100 gives 50.
        if (scrollOffset == 0) {
            return startLeftOffset;
        } else {
            return startLeftOffset + Math.round((endLeftOffset - startLeftOffset) * progress);
        }
    }

    private int getLeftRightOffset() {
        return getLeftOffset() + getRightOffset();
    }

    private int getRightOffset() {
        if (scrollOffset == 0) {
            return startRightOffset;
        } else {
            return startRightOffset + Math.round((endRightOffset - startRightOffset) * progress);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children need MarginLayoutParams because onMeasure and onLayout cast their
        // params to that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    //region 曝光
    private static final String EVENT_ID = "home-top-search-001";

    /**
     * Sends EVENT_ID with value 0; page url and name stay empty strings unless the context is a
     * DialogHost.
     */
    public void exposure() {
        Map<String, Long> map = new HashMap<>(1);
        map.put(EVENT_ID, 0L);

        JSONObject json = TrackUtils.buildJson(map, "4");
        String pageUrl = "";
        String pageName = "";
        if (getContext() instanceof DialogHost) {
            pageUrl = ((DialogHost) getContext()).getPageUrl();
            pageName = ((DialogHost) getContext()).getPageName();
        }
        TrackUtils.sendEvent(pageName, pageUrl, json);
    }
    //endregion 曝光
}
