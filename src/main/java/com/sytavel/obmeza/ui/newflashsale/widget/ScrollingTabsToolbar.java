/*
 * Collapsing header that stacks a full-size background image, a header bar just below the status
 * bar, and a tab strip whose bottom edge follows the view's current height. A nested-scrolling
 * parent passes scroll deltas to consumeScroll, which shrinks or grows the height between
 * minHeight (status bar plus header) and maxHeight (that plus the tabs) and shifts a buddy view to
 * match. onMeasure recomputes both bounds from the children before reporting the height, and
 * onLayout then slides and clips the tabs so only the part below the header shows.
 */
package com.sytavel.obmeza.ui.newflashsale.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DensityUtils;

import lib.base.common.core.image.ImageLoader;
import imagerequest.ImageRequest;

import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.CollapsibleView;
import pullrefresh.lizhiyun.com.baselibrary.view.tabs.AdaptiveTabLayout;

public class ScrollingTabsToolbar extends ViewGroup implements CollapsibleView {
    private final AdaptiveTabLayout tabLayout;
    private final CommonHeaderView head;

    private final ImageView background;

    public ScrollingTabsToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    private final Rect clipRect;
    private final int statusHeight;

    // 收起时的最小高度、展开时的最大高度、当前高度（0 表示未设置）
    private int minHeight;
    private int maxHeight;
    private int currentHeight = 0;

    /**
     * Stores the new height, shifts buddy down by how much of the tabs is showing (value -
     * minHeight, e.g. 230 - 150 = 80 when fully open) and requests layout; an unchanged value does
     * nothing, including the Z reset.
     */
    private void setCurrentHeight(int value, @Nullable View buddy) {
        if (currentHeight != value) {
            this.setTranslationZ(0.0F);
            if (buddy != null) {
                buddy.setTranslationY((float) (value - this.minHeight));
            }
            currentHeight = value;
            requestLayout();
        }
    }

    @Override
    public boolean isExpanded() {
        // A currentHeight of 0 means no scroll has happened yet, so the measured height decides
        // (maxHeight after the first measure).
        int current = currentHeight > 0 ? currentHeight : getMeasuredHeight();
        return current >= maxHeight;
    }

    @Override
    public boolean isCollapsed() {
        int current = currentHeight > 0 ? currentHeight : getMeasuredHeight();
        return current <= minHeight;
    }

    /**
     * Positive dy collapses and negative dy expands, clamped to the min/max range: with min 150,
     * max 230 and height 230, dy=30 gives 200 and returns true, while dy=30 at 150 returns false
     * so the scroll can go elsewhere. A dy of 0 is reported as consumed.
     */
    @Override
    public boolean consumeScroll(int dy, @Nullable View buddy) {
        int currentHeight = getMeasuredHeight();
        boolean consumed = false;
        if (dy > 0 && currentHeight > minHeight) {
            consumed = true;
            setCurrentHeight(Math.max(minHeight, currentHeight - dy), buddy);
        } else if (dy < 0 && currentHeight < maxHeight) {
            consumed = true;
            setCurrentHeight(Math.min(maxHeight, currentHeight - dy), buddy);
        } else if (dy == 0) {
            consumed = true;
        }
        return consumed;
    }

    public ScrollingTabsToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScrollingTabsToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.widget_scrolling_tabs_toolbar, this, true);

        background = findViewById(R.id.bg);
        tabLayout = ((AdaptiveTabLayout) findViewById(R.id.tab));
        head = findViewById(R.id.head);
        clipRect = new Rect(0, 0, 0, 0);

        // When the reported status-bar height is not positive, the px_50 dimension is used as the
        // header's top offset.
        int s = DensityUtils.getStatusBarHeight(getContext());
        if (s > 0) {
            statusHeight = s;
        } else {
            statusHeight = getResources().getDimensionPixelOffset(R.dimen.px_50);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    public CommonHeaderView getHead() {
        return head;
    }

    @Override
    public int getMinimumHeight() {
        // minHeight stays 0 until the first measure, so before that the default minimum is
        // returned.
        return minHeight > 0 ? minHeight : super.getMinimumHeight();
    }

    public AdaptiveTabLayout getTab() {
        return tabLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int currentHeight = getMeasuredHeight();

        background.layout(0, 0, background.getMeasuredWidth(), background.getMeasuredHeight());

        // The header sits under the status bar, so bottom equals minHeight.
        t = statusHeight;
        int bottom = t + head.getMeasuredHeight();

        clipRect.left = 0;
        clipRect.right = tabLayout.getMeasuredWidth();
        clipRect.bottom = tabLayout.getMeasuredHeight();
        // Hides the part of the tabs overlapping the header: at height 200 with bottom 150 and 80
        // px tabs, the tabs span 120–200 and top = 80 - 50 = 30 hides their upper 30 px.
        clipRect.top = tabLayout.getMeasuredHeight() - (currentHeight - bottom);
        tabLayout.setClipBounds(clipRect);
        tabLayout.layout(0, currentHeight - tabLayout.getMeasuredHeight(), tabLayout.getMeasuredWidth(), currentHeight);
        head.layout(0, t, head.getMeasuredWidth(), t + head.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Both bounds depend on the children's measured heights, so they are valid only after
        // measureChildren.
        minHeight = statusHeight + head.getMeasuredHeight();
        maxHeight = minHeight + tabLayout.getMeasuredHeight();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Before any scroll, currentHeight is 0 and the view measures fully expanded.
        setMeasuredDimension(width, currentHeight > 0 ? currentHeight : maxHeight);
    }

    public void setBgResource(String url) {
        // Shows bg_flash_sale while loading and on failure; the request does nothing until
        // start().
        ImageRequest request = ImageLoader.load(background, url);
        request.placeholder(R.drawable.bg_flash_sale);
        request.error(R.drawable.bg_flash_sale);
        request.start();
    }

    @Override
    public void setY(float y) {
        // Raises elevation slightly whenever setY moves the view; setCurrentHeight puts it back to
        // 0.
        setTranslationZ(0.1f);
        super.setY(y);
    }
}
