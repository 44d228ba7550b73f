/*
 * Round dot for IndicateView: a square of twice the radius with a filled circle drawn in it, black
 * when selected and gray otherwise. setPointSelected stores the state and invalidates, so the next
 * onDraw picks the paint. setSize changes the radius used by both measuring and drawing.
 */
package com.selvenor.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import callback.PointIndicator;

public class Point extends View implements PointIndicator{
    boolean selected = false;
    private Paint selectedPaint;
    private Paint normalPaint;
    private int selectedColor;
    private int normalColor;
    private int radius;


    public Point(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        selectedPaint = new Paint();
        normalPaint = new Paint();
        selectedColor = Color.BLACK;
        normalColor = Color.GRAY;
        // Default radius of 18 px. IndicateView replaces it with 10 through setSize before the dot
        // is added.
        radius = 18;

        selectedPaint.setColor(Color.BLACK);
        normalPaint.setColor(normalColor);
        selectedPaint.setAntiAlias(true);
        normalPaint.setAntiAlias(true);
    }

    @Override
    public void setPointSelected(boolean select) {
        selected = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected) {
            // The centre at (radius, radius) with that radius makes the circle fill the measured
            // square exactly.
            canvas.drawCircle(radius, radius, radius, selectedPaint);
        } else {
            canvas.drawCircle(radius, radius, radius, normalPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored. A radius of 10 gives a 20 x 20 px view.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    public void setSize(int i) {
        // The new radius is used at the next measure and draw. No layout is requested here.
        radius = i;
    }


}
