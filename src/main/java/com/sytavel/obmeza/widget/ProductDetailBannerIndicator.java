/*
 * Draws one equal-width bar per item, with fixed 9dp gaps between bars, and paints the selected
 * bar darker than the others. Callers set the count and the selected index, and each setter
 * triggers a redraw.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * 已废弃
 */
@Deprecated
public class ProductDetailBannerIndicator extends View {
    private int mIndexSelected;
    private int mCount;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap between bars in pixels. It is converted from 9dp once, in the constructor.
     */
    private final int INTERVAL_WIDTH;

    public ProductDetailBannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        INTERVAL_WIDTH = ViewUtils.dpToPx(context, 9.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }

        // 绘制
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The gaps are subtracted first and the remainder is split evenly. For example, width 300,
        // count 3 and a gap of 27 give (300 - 54) / 3 = 82 per bar.
        float itemWidth = (width - INTERVAL_WIDTH * (mCount - 1)) * 1.0f / mCount;

        for (int i = 0; i < mCount; i++) {
            float left = i * itemWidth + i * INTERVAL_WIDTH;
            float right = left + itemWidth;

            // An index outside 0..count-1 matches no bar, so every bar is drawn in the light
            // colour.
            mPaint.setColor(Color.parseColor(i == mIndexSelected ? "#8C000000" : "#26000000"));
            canvas.drawRect(left, 0, right, height, mPaint);
        }

    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setIndexSelected(int index) {
        mIndexSelected = index;
        invalidate();
    }
}
