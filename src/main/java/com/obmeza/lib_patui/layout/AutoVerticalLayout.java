/*
 * A LinearLayout that picks horizontal or vertical orientation during layout, depending on whether
 * the summed child widths plus horizontal gaps fit inside the padded width. It spaces children
 * with margins instead of placing them itself. Each child after the first gets a left margin of
 * horizontalSpace in a row, or a top margin of verticalSpace in a column, and the first child's
 * margins are cleared. Changing the orientation asks for a new layout, so the switch shows on the
 * following pass.
 */
package com.obmeza.lib_patui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class AutoVerticalLayout extends LinearLayout {
    private int horizontalSpace;
    private int verticalSpace;

    public AutoVerticalLayout(Context context) {
        this(context, null);
    }

    public AutoVerticalLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoVerticalLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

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
     * Sets only the left margin and clears any top, right and bottom margin the child had.
     */
    private void setMarginStart(View childView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
        layoutParams.setMargins(horizontalSpace, 0, 0, 0);
        childView.setLayoutParams(layoutParams);
    }

    /**
     * Sets only the top margin and clears the other three.
     */
    private void setMarginTop(View childView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
        layoutParams.setMargins(0, verticalSpace, 0, 0);
        childView.setLayoutParams(layoutParams);
    }

    /**
     * Caps the text view's width at this layout's current width, with unbounded height, and
     * returns the resulting width or height; the child's measured size is replaced by this
     * measurement.
     */
    public int measureTextView(TextView tv, boolean isHeight) {
        tv.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return isHeight ? tv.getMeasuredHeight() : tv.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout first places the children with the current orientation; an orientation
        // chosen below takes effect on a later pass.
        super.onLayout(changed, l, t, r, b);

        if (getChildCount() == 0) {
            return;
        }

        int width = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();

        int allChildWidth = 0;
        // Every child is summed, gone ones included, with one gap per pair of neighbours: e.g.
        // widths 100 and 150 with horizontalSpace 10 give 260.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);

            if (childView instanceof TextView) {
                allChildWidth += measureTextView((TextView) childView, false);
            } else {
                allChildWidth += childView.getMeasuredWidth();
            }
        }
        allChildWidth += horizontalSpace * (getChildCount() - 1);

        View firstChildView = getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstChildView.getLayoutParams();
        // The first child never gets a leading gap, in either orientation.
        params.setMargins(0, 0, 0, 0);
        firstChildView.setLayoutParams(params);

        // Switch orientation only when it has to change, so margins are not reapplied on every pass
        if (allChildWidth <= width && getOrientation() != HORIZONTAL) {
            for (int i=1; i<getChildCount(); i++) {
                setMarginStart(getChildAt(i));
            }
            setOrientation(HORIZONTAL);
        } else if (allChildWidth > width && getOrientation() != VERTICAL) {
            for (int i=1; i<getChildCount(); i++) {
                setMarginTop(getChildAt(i));
            }
            setOrientation(VERTICAL);
        }
    }

    /**
     * The stored gap reaches the children's margins only when onLayout next switches the
     * orientation.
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
