/*
 * View that draws ten square dashes in a vertical column down its horizontal centre, with dash
 * size and spacing recomputed from the view's width and height whenever its size changes.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class VerticalDotterLine extends View {

    Paint paint ;
    int segmentCount = 5;//下面会把它等分成若干段，然后间隔显示其中每一段

    public VerticalDotterLine(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF9BA5A7);
    }

    public VerticalDotterLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VerticalDotterLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VerticalDotterLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    int lineWidth ;
    int dashGap;
    int viewHeight;
    @Override
    protected void onDraw(Canvas canvas) {
        for(int i =0; i < 10; i++){
            // Integer division: a width of 5 gives x = 2.
            float x = lineWidth/2;
            // Dash i is lineWidth long and starts at dashGap/2 + (lineWidth + dashGap)*i; with w=4
            // and h=100, dashGap is 16, so dashes run 8–12, 28–32, 48–52, one every 20 px.
            canvas.drawLine(x, dashGap/2 + (lineWidth + dashGap)*i,
                    x, dashGap/2 + (lineWidth + dashGap)*i + lineWidth, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lineWidth = w ;
        viewHeight = h;
        // Each dash plus its gap takes height/segmentCount; subtracting the dash length leaves the
        // gap.
        dashGap = viewHeight/ segmentCount - lineWidth ;
        // Stroke as wide as the view, so each dash, being lineWidth long, forms a square spanning
        // the full width.
        paint.setStrokeWidth(w);
        invalidate();
    }




}
