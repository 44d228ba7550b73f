/*
 * Small round indicator dot with a radius of 3dp, drawn in the selected or normal color resource.
 * The view measures exactly twice the radius on each side. onDraw resets the shared paint and sets
 * the color for the current state on every draw.
 */
package com.selvenor.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

import display.DisplayUtils;

import callback.PointIndicator;

public class RedPoint extends View implements PointIndicator {
    boolean selected = false;
    private final int radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RedPoint(Context context) {
        super(context);
        initPaint();
        radius = DisplayUtils.dpToPx(getContext(),3);
    }

    private void initPaint(){
        paint.setStrokeWidth(radius*2);
    }

    @Override
    public void setPointSelected(boolean select) {
        selected = select;
        requestLayout();
        // invalidate triggers the redraw in which onDraw picks the color for the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(selected){
            // reset clears every earlier paint setting, including the stroke width set in
            // initPaint. Anti-aliasing is turned back on before the color is set.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(),R.color.indicator_point_selected));
        }else {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(),R.color.indicator_point_normal));
        }

        // The circle is centered in the measured square. With radius r and a side of 2r it touches
        // all four edges.
        canvas.drawCircle(getMeasuredWidth()/2f,getMeasuredHeight()/2f,radius,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(radius*2,radius*2);
    }
}
