/*
 * Image view that clips its drawing to a rounded outline through RoundVG.Tool, built with
 * fourCorner false so only the top two corners are rounded.
 */
package com.sytavel.obmeza.widget.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundIV extends AppCompatImageView {
    private final RoundVG.Tool tool;

    public RoundIV(Context context) {
        super(context);
        tool = new RoundVG.Tool(this, false);
    }

    public RoundIV(Context context, AttributeSet attrs) {
        super(context, attrs);
        tool = new RoundVG.Tool(this, false);
    }

    public RoundIV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tool = new RoundVG.Tool(this, false);
    }

    /**
     * The clip is set before the image is drawn, so the picture itself gets the rounded corners.
     */
    @Override public void onDraw(Canvas canvas) {
        tool.onDraw(canvas, getMeasuredWidth(), getMeasuredHeight());
        super.onDraw(canvas);
    }

    public void setRadius(int radius) {
        tool.radius = radius;
        // A hidden view is not redrawn; the new radius applies on its next draw.
        if (getVisibility() == VISIBLE) {
            invalidate();
        }
    }
}
