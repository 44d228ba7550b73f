/*
 * Draws one round indicator dot whose fill switches between two color resources according to the
 * selected flag set through IndicatorPoint. The constructor converts the radius from design dp to
 * pixels once. onMeasure sizes the view to the diameter, and onDraw paints a circle of that radius
 * centred in the measured box. Color ids are resolved through ContextCompat on every draw, so they
 * must be valid color resource ids.
 */
package com.selvenor.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.obmeza.lib_patui.utils.ViewUtils;

import indicator.IndicatorPoint;

public class SimplePoint extends View implements IndicatorPoint {

    private int selectColor;
    private int normalColor;
    /**
     * Radius in pixels from ViewUtils.designDpToPx; the view is twice this on each side, e.g. a 4
     * px radius gives an 8 by 8 px view.
     */
    private final int radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG );
    boolean selected = false;

    public SimplePoint(Context context,
                       @ColorRes int selectColor,
                       @ColorRes int normalColor,
                       float radiusDp) {
        super(context);
        this.selectColor = selectColor;
        this.normalColor = normalColor;
        initStrokeWidth();

        radius = ViewUtils.designDpToPx(radiusDp);
    }

    private void initStrokeWidth() {
        paint.setStrokeWidth(radius*2);
    }

    @Override
    public void setIndicatorSelected(boolean selected) {
        this.selected = selected;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected) {
            // The reset clears every earlier paint setting, so only anti-aliasing and the chosen
            // color apply to the circle.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), selectColor));
        } else {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), normalColor));
        }
        canvas.drawCircle(getMeasuredWidth()/2f,getMeasuredHeight()/2f,radius,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the size is the diameter whatever the layout
        // params ask for.
        setMeasuredDimension(radius*2,radius*2);
    }
}
