/*
 * Draws a vertical dashed line down the middle of the view, using the view's width as the stroke
 * width, the dash length and the gap. A view 4px wide gets 4px dashes separated by 4px gaps along
 * x = 2.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

/**
 * 虚线
 */

public class DottedLine extends View {

    private final Paint mPaint;

    public DottedLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getMeasuredWidth();
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.pat_black_2_));
        mPaint.setPathEffect(new DashPathEffect(new float[]{width, width}, 0));
        mPaint.setStrokeWidth(width);
        canvas.drawLine(width / 2, 0, width / 2, getMeasuredHeight(), mPaint);
    }
}
