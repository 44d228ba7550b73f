/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the available width, and mirrors horizontal positions in RTL. onMeasure measures every child,
 * counts rows, limits the reported height to maxLineSum rows and records how many children fall
 * beyond that limit. onLayout repeats the same wrapping rule to position children, and it first
 * runs the onMeasureFinish callback so callers can read getCurrentLine and getOutOfWindowCount
 * there. The nested TVGert class builds and restyles SlashTextView chips to add as children.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.AddressLabel;
import com.sytavel.obmeza.ui.patlife.model.Tag;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

public class PatAutoLinefeedViewGroup extends ViewGroup {
    /**
     * Gaps between rows and between neighbors in a row, read as pixel sizes from the first two
     * styleable attributes. The defaults are raw pixels, 10 horizontal and 8 vertical, not dp.
     */
    private final int vPadding;
    private final int hPadding;
    private final int VIEW_PADDING_LEFT = 0;
    private final int VIEW_PADDING_RINGTH = 0;
    /**
     * Number of rows counted in the height. Set it through setMaxLineSum, which also requests a
     * new layout; writing the field directly does not.
     */
    public int maxLineSum = Integer.MAX_VALUE;
    /**
     * lineSum, maxChildHeight, currentHeight and outOfWindowCount hold the results of the last
     * onMeasure pass; currentHeight holds row heights without the row gaps.
     */
    private int lineSum = 1;
    private int maxChildHeight = 0;
    private int currentHeight = 0;
    private int outOfWindowCount = 0;

    public PatAutoLinefeedViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatAutoLinefeedViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatAutoLinefeedViewGroup);
        hPadding = a.getDimensionPixelSize(0, /*defValues=*/10);
        vPadding = a.getDimensionPixelSize(1, /*defValues=*/8);
        a.recycle();

    }

    /**
     * Adds a vPadding gap between each pair of counted rows, so 2 rows of 20 px with vPadding 8
     * give 48.
     */
    private int getContentHeight() {
        return currentHeight + (lineSum - 1) * vPadding;
    }

    public int getCurrentLine() {
        return lineSum;
    }

    public int getOutOfWindowCount() {
        return outOfWindowCount;
    }

    /**
     * Runs at the start of every layout pass, after measuring, so the counters it reads are
     * current.
     */
    public Runnable onMeasureFinish;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (onMeasureFinish != null) {
            onMeasureFinish.run();
        }
        boolean isFirstViewLine = true;
        int widthUsed = 0;

        int currentTop = 0;
        // The row height here is the tallest child seen so far in the whole pass, not just in the
        // current row.
        int maxChildViewHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            maxChildViewHeight = Math.max(childHeight, maxChildViewHeight);
            widthUsed += childWidth;
            // The flag skips the gap only for the first child overall. After a wrap, the width is
            // reset to the child's own width, which leaves the wrapped child without a leading
            // gap.
            if (!isFirstViewLine) {
                widthUsed += hPadding;
            }
            isFirstViewLine = false;

            // A child that would pass the right edge starts a new row at x 0, one row height plus
            // vPadding lower. onLayout does not consult maxLineSum, so rows past that limit sit
            // below the measured height.
            if (widthUsed + VIEW_PADDING_LEFT > r - l) {
                widthUsed = childWidth + VIEW_PADDING_LEFT;
                currentTop = currentTop + maxChildViewHeight +  vPadding;
            }

            // widthUsed is the right edge of the child in LTR. In RTL the same distance is
            // measured from the right side, so the first child sits flush right.
            if (Util.isRtl()) {
                childView.layout(getWidth() - widthUsed, currentTop, getWidth() - widthUsed + childWidth,
                        currentTop + childHeight);
            } else {
                childView.layout(widthUsed - childWidth, currentTop, widthUsed, currentTop + childHeight);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int nLineWidth = 0;
        boolean isFirstViewLine = true;

        // A zero width skips the pass and leaves the counters and height from the previous
        // measure.
        int mParentWidth = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        if (mParentWidth > 0) {
            int count = getChildCount();

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();

            int nLineHeight = 0;
            lineSum = 1;
            maxChildHeight = 0;
            currentHeight = paddingTop;

            outOfWindowCount = 0;

            for (int i = 0; i < count; i++) {
                // Counts each child whose row, as known before this child is placed, is already
                // past the limit.
                if (lineSum > maxLineSum) {
                    outOfWindowCount++;
                }
                View childView = getChildAt(i);
                LayoutParams lp = childView
                        .getLayoutParams();// 得到布局参数

                // Each child is measured against the whole width minus padding, not against the
                // room left in its row.
                childView.measure(
                        getChildMeasureSpec(widthMeasureSpec, paddingLeft
                                + paddingRight, lp.width),
                        getChildMeasureSpec(heightMeasureSpec, paddingTop
                                + paddingBottom, lp.height));
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();

                // maxChildHeight is a running maximum over all children so far and serves as the
                // height of every row.
                if (maxChildHeight < childHeight) {
                    maxChildHeight = childHeight;
                }

                nLineWidth += childWidth;
                if (!isFirstViewLine) {
                    nLineWidth += hPadding;
                }
                isFirstViewLine = false;
                // Grows the height to cover the current row when a taller child appears, but only
                // while within the row limit.
                if(currentHeight < nLineHeight + maxChildHeight && lineSum <= maxLineSum){
                    currentHeight = nLineHeight + maxChildHeight;
                }

                // On a wrap, the child that overflowed opens the next row. Example with width 100
                // and hPadding 10: children of 40, 40 and 40 give 40, 90, then 140, so the third
                // child starts row 2 with width 40.
                if (nLineWidth + VIEW_PADDING_LEFT > mParentWidth) {
                    nLineHeight = currentHeight;

                    nLineWidth = childWidth + VIEW_PADDING_LEFT;
                    lineSum++;
                    // The child that opens the first row past the limit is counted here. Later
                    // children are counted at the top of the loop, so the total covers every child
                    // from that one on.
                    if(lineSum > maxLineSum && lineSum - maxLineSum == 1){
                        outOfWindowCount++;
                    }
                    if (lineSum <=  maxLineSum ) {
                        currentHeight = currentHeight + maxChildHeight;
                    }
                }
            }
            // Clamped so that getCurrentLine and the height never count rows past the limit.
            lineSum = Math.min(maxLineSum, lineSum);
        }
        int sizeWidth = getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec);
        setMeasuredDimension(sizeWidth, getContentHeight());
    }

    @Override
    public void removeAllViews() {
        // lineSum goes back to 1, so getCurrentLine reads one row until the next measure.
        lineSum = 1;
        super.removeAllViews();
    }

    public void setMaxLineSum(int maxLineSum) {
        if (this.maxLineSum != maxLineSum) {
            this.maxLineSum = maxLineSum;
            requestLayout();
        }
    }

    /**
     * Copies Tag.selected onto each child whose view tag is a Tag, such as chips from
     * refreshStyle2; other children are left as they are.
     */
    public void updateChildrenSelectStatus() {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            Object tag = childView.getTag();
            if (tag instanceof Tag) {
                childView.setSelected(((Tag) tag).selected);
            }
        }
    }

    /**
     * Static factories that build SlashTextView chips with fixed backgrounds, colors, padding and
     * corner radius, sized in design dp.
     */
    public static final class TVGert {

        /**
         * Gives 12 sp text, 18 design dp horizontal and 10 vertical padding, and a wrap content
         * size.
         */
        public static final SlashTextView style1(Context context, String label) {
            SlashTextView tv = new SlashTextView(context);
            tv.setBackgroundResource(R.drawable.sp_radius5_c6);
            tv.setTextColor(context.getResources().getColorStateList(R.color.text_dark_gray));
            tv.setPaddingRelative(
                    ViewUtils.designDpToPx(18f),
                    ViewUtils.designDpToPx(10f),
                    ViewUtils.designDpToPx(18f),
                    ViewUtils.designDpToPx(10f));
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setRadius(ViewUtils.designDpToPx(10f));
            tv.setText(label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return tv;
        }

        /**
         * Same as style1 apart from the background, the text color and 13 design dp horizontal
         * padding.
         */
        public static final SlashTextView style4(Context context, String label) {
            SlashTextView tv = new SlashTextView(context);
            tv.setBackgroundResource(R.drawable.sp_order_refund_textview);
            tv.setTextColor(context.getResources().getColorStateList(R.color.order_refund_reason_color));
            tv.setPaddingRelative(
                    ViewUtils.designDpToPx(13f),
                    ViewUtils.designDpToPx(10f),
                    ViewUtils.designDpToPx(13f),
                    ViewUtils.designDpToPx(10f));
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setRadius(ViewUtils.designDpToPx(10f));
            tv.setText(label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            return tv;
        }

        /**
         * Restyles an existing chip from tag.type, so a chip can be reused for a changed Tag. The
         * background comes from Tag.bgMap and is left as it was when the type has no entry. The
         * text color and the start and end drawables come from arrays indexed by type, and each is
         * skipped or set to none when the type is past the end of its array. The Tag is stored as
         * the view tag for updateChildrenSelectStatus.
         */
        public static final void refreshStyle2(SlashTextView tv, Tag tag, Object... bindings) {
            Integer background = Tag.bgMap.get(tag.type);
            if(background != null){
                tv.setBackgroundResource(background);
            }
            if (tv.getContext() != null) {

                if (tag.type < Tag.textColors.length) {
                    tv.setTextColor(tv.getContext().getResources().getColorStateList(Tag.textColors[tag.type]));
                }
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.designDpToPx(31)));
            }

            tv.setGravity(Gravity.CENTER);
            tv.setPaddingRelative(
                    ViewUtils.designDpToPx(18f),
                    0,
                    ViewUtils.designDpToPx(18f),
                    0);
            tv.setRadius(ViewUtils.designDpToPx(30f));
            tv.setTag(tag);
            int leftDrawable, rightDrawable;
            if (tag.type < Tag.leftDrawables.length) {
                leftDrawable = Tag.leftDrawables[tag.type];
            } else {
                leftDrawable = 0;
            }
            if (tag.type < Tag.rightDrawables.length) {
                rightDrawable = Tag.rightDrawables[tag.type];
            } else {
                rightDrawable = 0;
            }
            tv.setSelected(tag.selected);
            // A chip with no start drawable gets 8 design dp of drawable padding; one with a start
            // drawable gets 4.
            tv.setCompoundDrawablePadding(ViewUtils.designDpToPx(leftDrawable == 0 ? 8 : 4));
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, 0, rightDrawable, 0);
            tv.setText(tag.title);
            // Every OnClickListener among bindings is applied in turn, so the last one wins; other
            // objects are ignored.
            if (bindings != null) {
                for (Object binding : bindings) {
                    if (binding instanceof View.OnClickListener) {
                        tv.setOnClickListener((View.OnClickListener) binding);
                    }
                }
            }
        }

        public static final SlashTextView style2(Context context, Tag tag, Object... bindings) {
            SlashTextView tv = new SlashTextView(context);
            refreshStyle2(tv, tag, bindings);
            return tv;
        }

        public static final SlashTextView addressLabelStyle(Context context, @NonNull AddressLabel addressLabel, boolean withHMargin10dp, Object... binding) {
            SlashTextView tv = new SlashTextView(context);
            refreshStyle3(tv, addressLabel, withHMargin10dp, binding);
            return tv;
        }

        /**
         * Sets margin params 24 design dp high. The 10 design dp start margin and the 12 design dp
         * horizontal padding are added only when withHMargin10dp is true.
         */
        private static void refreshStyle3(@NonNull SlashTextView tv, @NonNull AddressLabel addressLabel, boolean withHMargin10dp, @NonNull Object... binding) {
            if (tv.getContext() != null) {
                tv.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.designDpToPx(24f)));
                if (tv.getLayoutParams() instanceof MarginLayoutParams && withHMargin10dp) {
                    ((MarginLayoutParams) tv.getLayoutParams()).setMarginStart(ViewUtils.designDpToPx(10));
                    tv.setLayoutParams(tv.getLayoutParams());
                }
            }
            // The one-argument setTextSize uses sp.
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            if (withHMargin10dp) {
                tv.setPaddingRelative(
                        ViewUtils.designDpToPx(12f),
                        ViewUtils.designDpToPx(0f),
                        ViewUtils.designDpToPx(12f),
                        ViewUtils.designDpToPx(0f));
            }
            tv.setText(addressLabel.text);
            // Only the first OnClickListener is applied, because the loop stops there.
            for (Object item : binding) {
                if (item instanceof View.OnClickListener) {
                    tv.setOnClickListener((View.OnClickListener) item);
                    break;
                }
            }
        }
    }
}
