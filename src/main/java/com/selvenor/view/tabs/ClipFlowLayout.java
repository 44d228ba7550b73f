/*
 * Mirrors a TabLayout's tabs as inflated TextViews arranged in wrapping rows. setTitles rebuilds
 * the children only when the title array or its element references change. A child's click selects
 * the matching TabLayout tab, and the listener from createTabSelectedListener feeds selection back
 * into the children. onMeasure packs children into FlowRow objects by width and reports the row
 * count to an optional LinesCountListener; onLayout then stacks the rows. Both passes fall back or
 * skip while the child count differs from the title count, and newStyle adds top space and bold or
 * normal text styles.
 */
package com.selvenor.view.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obmeza.lib_patui.utils.TextCaseUtils;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import com.sytavel.obmeza.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ClipFlowLayout extends ViewGroup implements TabContainer {
    /**
     * Rebuilt on each full measure pass and read by onLayout, so layout uses the rows of the
     * latest measure.
     */
    private final List<FlowRow> rows = new ArrayList<>();
    private final int minItemWidth;
    /**
     * Width reserved at the start of the first row only; later rows are created without it.
     */
    private final int firstRowOffset;
    private CharSequence[] titles;
    /**
     * Row being filled during onMeasure; reset to null at its end so each pass starts a fresh
     * first row.
     */
    private FlowRow currentRow;
    private int tabHorizontalPadding;
    private int verticalOverlapping;
    /**
     * -1 means no item layout, which makes setTabs clear all children.
     */
    private int customLayout;
    private LinesCountListener linesCountListener = null;
    /**
     * Adds 61 design dp of top space in measure and layout, and switches items between bold and
     * normal-colour styles on selection.
     */
    private boolean newStyle = false;

    public ClipFlowLayout(Context context) {
        this(context, null);
    }

    public ClipFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ClipFlowLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClipFlowLayout);
        // Dimension attributes default to 0 and the layout id to -1 when absent.
        firstRowOffset = array.getDimensionPixelSize(R.styleable.ClipFlowLayout_firstRowOffset, 0);
        customLayout = array.getResourceId(R.styleable.ClipFlowLayout_customLayout, -1);
        minItemWidth = array.getDimensionPixelSize(R.styleable.ClipFlowLayout_minItemWidth, 0);
        tabHorizontalPadding = array.getDimensionPixelSize(R.styleable.ClipFlowLayout_tabHorizontalPadding, 0);
        verticalOverlapping = array.getDimensionPixelSize(R.styleable.ClipFlowLayout_verticalOverlapping, 0);
        array.recycle();
    }

    /**
     * Reconciles children with tabs: clears the view when there are no tabs or no layout, trims
     * surplus children, rebinds the rest, then inflates the missing ones. Each child is cast to
     * TextView, so customLayout must inflate a TextView root. A click selects the TabLayout tab at
     * the child's index and then always calls listener, so listener must not be null.
     */
    private void setTabs(final TabLayout tabLayout, final View.OnClickListener listener,
                         final CharSequence... tabs) {
        if (tabs.length == 0 || customLayout == -1) {
            removeAllViews();
            return;
        }
        // remove excessive tab item
        while (getChildCount() > tabs.length) {
            removeViewAt(getChildCount() - 1);
        }
        // Read once, so only the child at that index starts selected.
        final int selectedIndex = tabLayout.getSelectedTabPosition();
        // rebind
        final int len = getChildCount();
        for (int i = 0; i < len; i++) {
            // Copied into a final local so the click lambda keeps this child's index.
            final int idx = i;
            final TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == selectedIndex);
            tab.setText(TextCaseUtils.capitalizeFirst(tabs[i]));
            tab.setOnClickListener(v -> {
                final TabLayout.Tab tabItem = tabLayout.getTabAt(idx);
                if (tabItem != null) {
                    tabItem.select();
                }
                listener.onClick(v);
            });
        }
        // inflate new item
        while (getChildCount() < tabs.length) {
            // Inflated without a parent; addView then gives it wrap-content MarginLayoutParams
            // from generateDefaultLayoutParams.
            final TextView tab = (TextView) View.inflate(getContext(), customLayout, null);
            // Read before addView, so i is the index the new child takes.
            final int i = getChildCount();
            tab.setSelected(i == selectedIndex);
            tab.setText(TextCaseUtils.capitalizeFirst(tabs[i]));
            // Only freshly inflated items get newStyle styling here: the selected one bold, the
            // rest the normal colour.
            if (newStyle) {
                if (i == selectedIndex) {
                    TextStyleUtils.setDefaultStyle16Bold(tab);
                } else {
                    TextStyleUtils.setStyle16Color(tab, R.color.tab_text_normal);
                }
            }
            addView(tab);
            tab.setOnClickListener(v -> {
                final TabLayout.Tab tabItem = tabLayout.getTabAt(i);
                if (tabItem != null) {
                    tabItem.select();
                }
                listener.onClick(v);
            });
        }
    }

    /** Whether tab titles have been set. */
    public boolean hasTitle() {
        return titles != null && titles.length > 0;
    }

    /**
     * Compares by reference: the same array instance returns at once even if its contents changed,
     * and an element counts as changed when it is a different object, even with equal text, so
     * swapping "Home" for a new String "Home" triggers setTabs. newTitles must not be null once
     * titles is set, since its length is read.
     */
    public final void setTitles(final TabLayout tabLayout, final View.OnClickListener listener,
                                final CharSequence[] newTitles) {
        if (titles == newTitles) {
            return;
        }
        if (titles == null || titles.length != newTitles.length) {
            titles = newTitles;
            setTabs(tabLayout, listener, newTitles);
            return;
        }
        boolean changed = false;
        for (int i = 0, len = titles.length; i < len; i++) {
            if (titles[i] != newTitles[i]) {
                changed = true;
                break;
            }
        }
        if (!changed) {
            return;
        }
        titles = newTitles;
        setTabs(tabLayout, listener, newTitles);
    }

    /**
     * Maps tab positions straight to child indexes, so it matches the TabLayout whose tabs the
     * children mirror; positions at or beyond the child count are ignored, as before titles are
     * set.
     */
    public final TabLayout.OnTabSelectedListener createTabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                final int tabPosition = tab.getPosition();
                if (getChildCount() <= tabPosition) {
                    return;
                }
                final View tabView = getChildAt(tabPosition);
                tabView.setSelected(true);
                if (newStyle) {
                    if (tabView instanceof TextView) {
                        TextStyleUtils.setDefaultStyle16Bold((TextView) tabView);
                    }
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                final int tabPosition = tab.getPosition();
                if (getChildCount() <= tabPosition) {
                    return;
                }
                final View tabView = getChildAt(tabPosition);
                tabView.setSelected(false);
                if (newStyle) {
                    if (tabView instanceof TextView) {
                        TextStyleUtils.setStyle16Color((TextView) tabView, R.color.tab_text_normal);
                    }
                }
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                // do nothing
            }
        };
    }

    public boolean isNewStyle() {
        return newStyle;
    }

    /**
     * Children without params get wrap-content MarginLayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public int getPaddingTop() {
        return super.getPaddingTop();
    }


    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
                            final int b) {
        if (titles == null || titles.length != getChildCount()) {
            // children are not yet in sync with the titles; skip layout.
            return;
        }
        // Rows stack from the top padding plus verticalOverlapping, and each advances top by its
        // maxHeight, the full available height from measure rather than its tallest child.
        // Example: padding 8, overlap 10 and maxHeight 100 place rows at 18, 118 and 218.
        int top = getPaddingTop() + verticalOverlapping;
        if (newStyle) {
            top += ViewUtils.designDpToPx(61.0F);
        }
        // 循环对所有行进行列布局
        for (FlowRow row : rows) {
            row.layoutViews(getPaddingStart() + row.getRtlStartOffset(), top); // Tab列布局
            top += row.maxHeight; // 前top累加当前行的最大高度
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Until setTitles and the children agree, default ViewGroup measurement is used and rows
        // keep the previous pass's contents.
        if (titles == null || titles.length != getChildCount()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        rows.clear();
        final int horizontalPadding = getPaddingStart() + getPaddingEnd(); // 始末端padding，LTR下为左右padding
        final int verticalPadding = verticalOverlapping << 1; // 嵌套上下padding
        //测量可用的宽高
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        // Available row height is the spec height minus twice verticalOverlapping, and every row
        // gets that same height.
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        // 遍历子View
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = getChildAt(i);
            // 测量子View
            measureChild(child, widthMeasureSpec,
                    heightMeasureSpec); // ViewGroup#measureChild()会对child的lp进行测量
            // !!并未对子View用maxHeight/maxWidth参数进行限制!!
            if (currentRow == null) {// 若当前FlowRow的空指针则新建一个
                // Only the first row is built with firstRowOffset, which it counts as already used
                // width.
                currentRow = new FlowRow(maxWidth, maxHeight, tabHorizontalPadding, minItemWidth,
                        firstRowOffset);
                rows.add(currentRow);
                currentRow.tryAddView(child); // FlowRow添加这个child
            } else if (!currentRow.tryAddView(child)) {
                // 若已有currentRow，则添加不进去(返回false)
                // 以该child新建一个FlowRow
                currentRow = new FlowRow(maxWidth, maxHeight, tabHorizontalPadding, minItemWidth);
                rows.add(currentRow);
                currentRow.tryAddView(child); // 对新建的FlowRow再次进行当前view的接纳尝试，该处应该始终返回true
            }
        }
        currentRow = null;
        // Height is rows times the available row height plus both overlaps; spec height 120,
        // overlap 10 and three rows give 100 * 3 + 20 = 320.
        int measureMaxHeight = maxHeight * rows.size() + verticalPadding;
        if (newStyle) {
            measureMaxHeight += ViewUtils.designDpToPx(61.0F);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measureMaxHeight);
        // Called on every measure pass that builds rows, so the listener can receive the same
        // count repeatedly.
        if (linesCountListener != null) {
            linesCountListener.onLinesCounted(rows.size());
        }
    }

    /**
     * Read only when setTitles triggers setTabs; -1 makes that call remove every child.
     */
    public void setCustomLayout(int customLayout) {
        this.customLayout = customLayout;
    }

    public void setLinesCountListener(LinesCountListener linesCountListener) {
        this.linesCountListener = linesCountListener;
    }

    /**
     * Affects items inflated and selection changes after this call, and the top space from the
     * next measure and layout.
     */
    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }

    /**
     * Read when onMeasure creates rows, so a new value shows after the next measure pass.
     */
    public void setTabHorizontalPadding(int tabHorizontalPadding) {
        this.tabHorizontalPadding = tabHorizontalPadding;
    }

    /**
     * Read in the next measure and layout passes, for both the row height and the top offset.
     */
    public void setVerticalOverlapping(int verticalOverlapping) {
        this.verticalOverlapping = verticalOverlapping;
    }

    /**
     * A row of children packed during onMeasure: it tracks width used against the available width
     * and places its children side by side, each centered in a slot of its padded width.
     */
    private static final class FlowRow {
        private final List<View> views = new ArrayList<>();

        /**
         * Available height from onMeasure, used as the row's height for vertical centering and
         * stacking.
         */
        private final int maxHeight;
        private final int maxWidth;
        private final int itemHorizontalMargin;
        private final int minItemWidth;

        private int usedWidth;

        private int rowStartOffset;  // 该行起始偏移（仅RTL下生效）

        private FlowRow(final int maxWidth, final int maxHeight, final int tabHorizontalPadding,
                        final int minItemWidth, final int rowOffset) {
            this(maxWidth, maxHeight, tabHorizontalPadding, minItemWidth);
            this.rowStartOffset = rowOffset;
            // The offset also counts as used width, shrinking the first row's capacity in both
            // directions even though layout shifts by it only in RTL.
            this.usedWidth = rowOffset;
        }

        private FlowRow(final int maxWidth, final int maxHeight, final int tabHorizontalPadding,
                        final int minItemWidth) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.itemHorizontalMargin = tabHorizontalPadding << 1; // Tab水平间隔，左右两侧之和
            this.minItemWidth = minItemWidth;
        }

        /**
         * Slot width is the measured width plus both side paddings, floored at minItemWidth. The
         * first view is always accepted, even if wider than the row; later views need
         * remainingSpace of at least their slot. Example: maxWidth 500, paddings 24, minimum 100
         * and widths 60, 200, 250 give slots 100, 224, 274; after 324 used only 176 remains, so
         * the third returns false and starts a new row.
         */
        private boolean tryAddView(final View child) {
            // 子View宽度+margins
            final int realWidth =
                    Math.max(child.getMeasuredWidth() + itemHorizontalMargin, minItemWidth);

            if (views.isEmpty()) {// 当前行的子View集合为空，意即第一次给该行添加view
                usedWidth += realWidth; // 修改当前行已使用的宽度
                views.add(child);
                return true;// 最大高度不变，为maxHeight
            }
            int remainingSpace = maxWidth - usedWidth;
            if (remainingSpace >= realWidth) {
                usedWidth += realWidth;
                views.add(child);
                return true;
            }
            return false;
        }

        /**
         * Uses the default locale's direction, not this view's layout direction.
         */
        private int getRtlStartOffset() {
            final boolean isRtl =
                    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LAYOUT_DIRECTION_RTL;
            return isRtl ? rowStartOffset : 0; // the row offset only applies in RTL
        }

        /**
         * Places children left to right from s in list order, each centered horizontally in its
         * slot and vertically in maxHeight. The shift applies after the subtraction, so a
         * 174-pixel slot around a 150-pixel child starts it 12 pixels in.
         */
        private void layoutViews(int s, final int y) {// s=startOffsetForRtl + paddingStart
            //具体到行布局需要Gravity,默认只是每项顺排
            for (View child : views) {
                int calculatedWidth =
                        Math.max(child.getMeasuredWidth() + itemHorizontalMargin, minItemWidth);
                // layout之后的左端为
                final int l = s + (calculatedWidth - child.getMeasuredWidth() >> 1);
                // 累加
                s += calculatedWidth;
                int r = l + child.getMeasuredWidth();
                // 垂直居中
                final int t = y + (maxHeight - child.getMeasuredHeight() >> 1);
                final int b = t + child.getMeasuredHeight();
                //布局内容
                child.layout(l, t, r, b);
            }
        }
    }
}
