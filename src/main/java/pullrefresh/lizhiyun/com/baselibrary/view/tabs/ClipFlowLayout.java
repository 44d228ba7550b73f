/*
 * Shows one TextView per tab title, wrapped into as many rows as the width needs, and keeps it in
 * step with a TabLayout. setTabs creates or reuses the children from the titles. A click on a
 * child selects the matching TabLayout tab and then calls the given listener. The listener from
 * createTabListener copies TabLayout selection back onto the children. onMeasure packs children
 * into the FlowRow list rows and onLayout places them from that list, so layout depends on the
 * measure pass before it. Both passes fall back when the title count differs from the child count.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.sytavel.obmeza.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 支持多行的类似TabLayout的自定义布局
 * 标签页按SPEC流式排列
 * 该类把TabLayout标签页单独分离出来，实现不同的界面效果
 */
public final class ClipFlowLayout extends ViewGroup implements AdaptiveTabHost {
    /**
     * 内边距像素值
     */
    private final int firstRowIndent;
    /**
     * Added on each side of every item, so an item's slot is its measured width plus twice this
     * value.
     */
    private final int itemSpacing;
    /**
     * 默认标签元素布局id
     */
    private int layoutResId;
    /**
     * Lower bound on a slot's width, spacing included; a narrower child is centered inside a slot
     * of this width.
     */
    private final int minItemWidth;
    /**
     * Space above the first row and below the last; onMeasure takes it twice off the height spec
     * size.
     */
    private final int verticalPadding;

    /**
     * 当前正在布局的行
     */
    private FlowRow currentRow;
    /**
     * 行信息
     */
    private final List<FlowRow> rows = new ArrayList<>();
    /**
     * 行数变更监听器
     */
    private LinesCountListener linesCountListener = null;
    /**
     * tab标题
     */
    private CharSequence[] tabTitles;

    /**
     * 流式布局的行信息
     */
    private static final class FlowRow {

        /**
         * Row height, the same for every row; children are centered vertically within it.
         */
        private final int availableHeight;
        /**
         * Width a row may fill: the parent width less start and end padding.
         */
        private final int availableWidth;
        private final int horizontalMargin;

        /**
         * 每一行保存的布局
         */
        private final List<View> views = new ArrayList<View>();
        /**
         * 已占用的行，未占用的就是留白的位置
         */
        private int usedWidth;
        /**
         * 最小宽度
         */
        private final int minItemWidth;
        /**
         * Indent used only by the first row; it shifts the row only under an RTL default locale,
         * see getStartOffset.
         */
        private int startOffset;

        private FlowRow(int availableWidth, int availableHeight, int itemSpacing, int minItemWidth) {
            this.availableWidth = availableWidth;
            this.availableHeight = availableHeight;
            this.horizontalMargin = itemSpacing << 1;
            this.minItemWidth = minItemWidth;
        }

        /**
         * Builds the first row: usedWidth starts at the indent, so the indent shrinks that row's
         * capacity in either layout direction.
         */
        private FlowRow(int availableWidth, int availableHeight, int itemSpacing, int minItemWidth, int firstRowIndent) {
            this(availableWidth, availableHeight, itemSpacing, minItemWidth);
            startOffset = firstRowIndent;
            usedWidth = firstRowIndent;
        }

        /**
         * 尝试布局一个元素到这一行，并返回是否成功
         */
        private boolean tryAddView(View view) {
            // Slot width is the measured width plus spacing, raised to minItemWidth; a 40 px child
            // with itemSpacing 8 and minItemWidth 0 gets a 56 px slot.
            int itemWith = Math.max(view.getMeasuredWidth() + horizontalMargin, minItemWidth);
            /*
             * 如果这是行的第一个元素，把该元素添加进队列
             * 否则检查剩余宽度是否足够放置当前元素
             */
            if (views.isEmpty()) {
                // The first item in a row is always taken, even when its slot is wider than
                // availableWidth, so every child ends up in some row.
                usedWidth += itemWith;
                views.add(view);
                return true;
            } else if (availableWidth - usedWidth < itemWith) {
                // With availableWidth 300 and usedWidth 250, a 56 px slot does not fit in the 50
                // px left, so onMeasure opens a new row.
                return false;
            } else {
                usedWidth += itemWith;
                views.add(view);
                return true;
            }
        }

        private int getStartOffset() {
            // Direction comes from the default locale, not from this view's layout direction; in
            // LTR the indent is not shifted and only reserves room at the row's end.
            boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                    == View.LAYOUT_DIRECTION_RTL;
            if (rtl) {
                return startOffset;
            } else {
                return 0;
            }
        }

        /**
         * 布局line内元素
         */
        private void layoutViews(int left, int top) {
            int currentLeft = left;
            for (View view : views) {
                int itemWidth = Math.max(view.getMeasuredWidth() + horizontalMargin, minItemWidth);
                // Centers the child in its slot and in the row height: a 40x20 child in a 56 px
                // slot of a 32 px row sits 8 px in from the slot's left and 6 px below the row's
                // top.
                view.layout(currentLeft + ((itemWidth - view.getMeasuredWidth()) >> 1), top + ((availableHeight - view.getMeasuredHeight()) >> 1), currentLeft + ((itemWidth - view.getMeasuredWidth()) >> 1) + view.getMeasuredWidth(), top + ((availableHeight - view.getMeasuredHeight()) >> 1) + view.getMeasuredHeight());
                currentLeft += itemWidth;
            }
        }
    }

    public ClipFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ClipFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ClipFlowLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Each dimension defaults to 0 when absent; a missing customLayout leaves layoutResId at
        // -1, which makes populateTabs remove all children.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ClipFlowLayout);
        firstRowIndent = attributes.getDimensionPixelSize(R.styleable.ClipFlowLayout_firstRowOffset, 0);
        layoutResId = attributes.getResourceId(R.styleable.ClipFlowLayout_customLayout, -1);
        minItemWidth = attributes.getDimensionPixelSize(R.styleable.ClipFlowLayout_minItemWidth, 0);
        itemSpacing = attributes.getDimensionPixelSize(R.styleable.ClipFlowLayout_itemSpacing, 0);
        verticalPadding = attributes.getDimensionPixelSize(R.styleable.ClipFlowLayout_verticalPadding, 0);
        attributes.recycle();
    }

    /**
     * Reuses children: extras are removed from the end, kept ones get new text, selection and
     * click handler, and missing ones are inflated from layoutResId. Every child is cast to
     * TextView. Only the child at the TabLayout's selected position starts selected.
     */
    private void populateTabs(TabLayout mTabStrip, View.OnClickListener onClick, CharSequence... tabs) {
        if (tabs.length == 0 || layoutResId == -1) {
            removeAllViews();
            return;
        }
        while (getChildCount() > tabs.length) {
            removeViewAt(getChildCount() - 1);
        }
        int position = mTabStrip.getSelectedTabPosition();
        int currentPosition = 0;
        while (currentPosition < getChildCount()) {
            TextView tab = (TextView) getChildAt(currentPosition);
            tab.setSelected(currentPosition == position);
            tab.setText(tabs[currentPosition]);
            final int index = currentPosition;
            // index is captured per child, so a click selects the matching TabLayout tab and then
            // calls onClick; a null tab skips selection but onClick still runs.
            tab.setOnClickListener(view -> {
                TabLayout.Tab tab1 = mTabStrip.getTabAt(index);
                if (tab1 != null) tab1.select();
                onClick.onClick(view);
            });
            currentPosition++;
        }
        while (getChildCount() < tabs.length) {
            // Inflated without a parent, so addView gives it this class's default params.
            TextView tab = (TextView) ViewGroup.inflate(getContext(), layoutResId, null);
            final int index = getChildCount();
            tab.setSelected(index == position);
            tab.setText(tabs[index]);
            addView(tab);
            tab.setOnClickListener(view -> {
                TabLayout.Tab tab2 = mTabStrip.getTabAt(index);
                if (tab2 != null) tab2.select();
                onClick.onClick(view);
            });
        }
    }

    @Override
    public final void setTabs(TabLayout mTabStrip, View.OnClickListener onClick, CharSequence[] tabs) {
        // Titles are compared by reference, as arrays and then element by element, so equal text
        // in new CharSequence objects still triggers a rebuild. An unchanged array returns early,
        // and the onClick passed with it is not applied.
        if (tabTitles == tabs) {
            return;
        }
        if (tabTitles == null || tabTitles.length != tabs.length) {
            tabTitles = tabs;
            populateTabs(mTabStrip, onClick, tabs);
            return;
        }
        boolean isEquals = true;
        for (int i = 0, j = tabTitles.length; i < j; i++) {
            if (tabTitles[i] != tabs[i]) {
                isEquals = false;
                break;
            }
        }
        if (!isEquals) {
            tabTitles = tabs;
            populateTabs(mTabStrip, onClick, tabs);
        }
    }

    @Override
    public final TabLayout.OnTabSelectedListener createTabListener() {
        return new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions past the last child are ignored, such as while the TabLayout holds
                // more tabs than there are children.
                if (getChildCount() <= tab.getPosition()) {
                    return;
                }
                getChildAt(tab.getPosition()).setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (getChildCount() <= tab.getPosition()) {
                    return;
                }
                getChildAt(tab.getPosition()).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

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
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the rows from onMeasure; with no titles, or a child count that differs, nothing is
        // placed.
        if (tabTitles == null || tabTitles.length != getChildCount()) {
            return;
        }
        int currentHeight = getPaddingTop() + verticalPadding;
        for (FlowRow rowItem : rows) {
            rowItem.layoutViews(getPaddingStart() + rowItem.getStartOffset(), currentHeight);
            currentHeight += rowItem.availableHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until titles and children agree, ViewGroup's default measuring is used, and rows from
        // the last full pass stay in the list.
        if (tabTitles == null || tabTitles.length != getChildCount()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        rows.clear();
        int padding = getPaddingStart() + getPaddingEnd();
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - padding;
        int verticalPaddings = verticalPadding << 1;
        // Each row gets the full height spec size less both vertical paddings, whatever the
        // children's heights.
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPaddings;
        for (int i = 0, j = getChildCount(); i < j; i++) {
            View currentView = getChildAt(i);
            measureChild(currentView, widthMeasureSpec, heightMeasureSpec);
            if (currentRow == null) {
                // The first row of each pass carries firstRowIndent; later rows start at zero used
                // width.
                currentRow = new FlowRow(availableWidth, availableHeight, itemSpacing, minItemWidth, firstRowIndent);
                rows.add(currentRow);
                currentRow.tryAddView(currentView);
            } else {
                if (!currentRow.tryAddView(currentView)) {
                    currentRow = new FlowRow(availableWidth, availableHeight, itemSpacing, minItemWidth);
                    rows.add(currentRow);
                    currentRow.tryAddView(currentView);
                }
            }
        }
        // Reset so the next pass starts again with an indented first row.
        currentRow = null;
        // Height is rows times row height plus both paddings: a 40 px height spec with
        // verticalPadding 4 gives 32 px rows, so three rows measure 3 × 32 + 8 = 104.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), availableHeight * rows.size() + verticalPaddings);
        if (linesCountListener != null) {
            // Called on every full measure pass with the row count, whether or not it changed.
            linesCountListener.onLinesCountChanged(rows.size());
        }
    }

    public void setCustomLayout(int layoutID) {
        // Takes effect at the next populateTabs call; existing children keep their layout.
        layoutResId = layoutID;
    }

    public void setLinesCountListener(LinesCountListener linesCountListener) {
        this.linesCountListener = linesCountListener;
    }
}
