/*
 * Arranges visible children either in one row or in one column, choosing by whether their summed
 * widths plus horizontal gaps fit inside the padded width. onMeasure makes that choice, stores it
 * in the horizontal field and sets the view's height through getContentHeight. onLayout then reads
 * the same field to place each child, so a measure pass must come before layout, which the
 * framework's pass order provides. In a row, children are centred vertically. In a column, they
 * are stacked with vertical gaps. Both modes start from the right edge when the default locale is
 * right-to-left.
 */
package com.obmeza.lib_patui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Locale;

import com.sytavel.obmeza.R;

/**
 * Lays out its children in a single row when they fit into the available width,
 * otherwise stacks them vertically.
 */
public class AutoVerticalFrameLayout extends FrameLayout {
    /**
     * Gap in pixels between neighbouring children in a row, also counted in the fit check; comes
     * from the horizontalSpace attribute or setHorizontalSpace.
     */
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Result of the last onMeasure; it is true until the first measure pass runs.
     */
    private boolean horizontal = true;
    /**
     * Running x position used only inside onLayout; it is reset to zero at the start of each pass,
     * as is the vertical one.
     */
    private int horizontalOffset = 0;
    private int verticalOffset = 0;

    public AutoVerticalFrameLayout(Context context) {
        this(context, null);
    }

    public AutoVerticalFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoVerticalFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    /**
     * With no attributes, as when the view is built from code, both gaps stay 0; attributes that
     * are not set also default to 0.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoVerticalLayout);
        if (ta == null) {
            return;
        }
        horizontalSpace = ta.getDimensionPixelSize(R.styleable.AutoVerticalLayout_horizontalSpace, 0);
        verticalSpace = ta.getDimensionPixelSize(R.styleable.AutoVerticalLayout_verticalSpace, 0);

        ta.recycle();
    }

    /**
     * Direction comes from the default locale, not from this view's own layout direction setting.
     */
    private boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Re-measures the text view with up to 2560 px of width and unbounded height, so its width is
     * the text's preferred width capped at 2560 rather than what this parent offered; this
     * replaces the child's measured size, which later getMeasuredHeight calls then see.
     */
    private int measureTextView(TextView tv, boolean isHeight) {
        tv.measure(View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return isHeight ? tv.getMeasuredHeight() : tv.getMeasuredWidth();
    }

    private int getContentHeight() {
        int contentHeight = 0;
        if (!horizontal) {
            for(int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() == View.GONE) {
                    continue;
                }
                // The gap is added only once some height has been counted, so no gap comes before
                // the first visible child; e.g. heights 40 and 30 with verticalSpace 8 give 78.
                if (i != 0 && contentHeight != 0) {
                    contentHeight += verticalSpace;
                }
                contentHeight += getChildAt(i).getMeasuredHeight();
            }
        } else {
            for(int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() == View.GONE) {
                    continue;
                }
                // In a row, the height is the tallest visible child plus top and bottom padding.
                contentHeight = Math.max(contentHeight, getChildAt(i).getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            }
        }

        return contentHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        verticalOffset = 0;
        horizontalOffset = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            if (horizontal) {
                int childWidth;
                if (child instanceof TextView) {
                    childWidth = measureTextView((TextView) child, false);
                } else {
                    childWidth = child.getMeasuredWidth();
                }
                int childHeight = child.getMeasuredHeight();

                // Centres the child vertically: a 100 px tall view with a 40 px child gives 30, so
                // the child spans 30 to 70.
                int validOffsetHeight = (getHeight() - childHeight) >> 1;

                if (isRtl()) {
                    // Mirrors the row from the right edge: width 300, childWidth 80 and offset 0
                    // give left 220 and right 300.
                    child.layout(getWidth() - childWidth - horizontalOffset, validOffsetHeight, getWidth() - horizontalOffset, childHeight + validOffsetHeight);
                } else {
                    child.layout(horizontalOffset, validOffsetHeight, horizontalOffset + childWidth, childHeight + validOffsetHeight);
                }

                horizontalOffset += childWidth + horizontalSpace;
            } else {
                int childWidth;
                if (child instanceof TextView) {
                    childWidth = measureTextView((TextView) child, false);
                } else {
                    childWidth = child.getMeasuredWidth();
                }
                int childHeight = child.getMeasuredHeight();

                // Skipping the gap while the offset is still 0 keeps the first child flush with
                // the top.
                if (verticalOffset != 0) {
                    verticalOffset = verticalOffset + verticalSpace;
                }
                if (isRtl()) {
                    child.layout(getWidth() - childWidth, verticalOffset, getWidth(), verticalOffset + childHeight);
                } else {
                    child.layout(0, verticalOffset, childWidth, verticalOffset + childHeight);
                }

                verticalOffset += childHeight;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, so the measured widths read below are
        // current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() == 0) {
            return;
        }

        int width = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();

        int allChildWidth = 0;
        int goneNum = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                goneNum++;
                continue;
            }

            if (childView instanceof TextView) {
                allChildWidth += measureTextView((TextView) childView, false);
            } else {
                allChildWidth += childView.getMeasuredWidth();
            }
        }
        // Gaps count only visible children; e.g. three children with one gone give one gap.
        // Math.max keeps the term from going negative when every child is gone.
        allChildWidth += Math.max(horizontalSpace * (getChildCount() - 1 - goneNum), 0);

        View firstChildView = getChildAt(0);
        LayoutParams params = (LayoutParams) firstChildView.getLayoutParams();
        // The first child's margins are zeroed on every measure pass; the cast assumes FrameLayout
        // layout params.
        params.setMargins(0, 0, 0, 0);
        firstChildView.setLayoutParams(params);

        // E.g. padded width 300 with child widths 100 and 120 plus one gap of 10 totals 230, so
        // the row layout is chosen.
        horizontal = allChildWidth <= width;

        // Keeps the measured width but replaces the height with the content height for the chosen
        // mode.
        setMeasuredDimension(getMeasuredWidth(), getContentHeight());
    }

    /**
     * Only triggers a redraw; the new gap is read in the next measure and layout pass.
     */
    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        invalidate();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        invalidate();
    }
}
