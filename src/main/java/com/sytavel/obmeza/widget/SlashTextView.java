/*
 * A TextView that draws a strike line over itself while it is disabled or after
 * setDisableState(true). No line is drawn until setLineColor or setLineColorNewStyle creates the
 * paint. setLineColor gives a 45° slash inset by the corner radius. setLineColorNewStyle gives a
 * shorter centered slash whose color follows the selected state.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.patlife.model.Tag;
import com.obmeza.lib_patui.utils.ViewUtils;

public class SlashTextView extends AppCompatTextView {

    private Paint paint, paintSelected;
    private int lineColor = Color.WHITE;
    /**
     * Corner radius in pixels, used to inset the classic slash. The single-argument constructor
     * keeps this default of 10.
     */
    private int radius = 10;
    private boolean disableState = false;

    private boolean isNeedNewStyle = false;

    public SlashTextView(Context context) {
        super(context);
    }

    public SlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
    }

    public SlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }


    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ViewUtils.designDpToPx(1.2f));
        paint.setColor(lineColor);
    }

    private void initPaintSelected(int lineColorSelect) {
        paintSelected = new Paint();
        paintSelected.setAntiAlias(true);
        paintSelected.setStrokeWidth(ViewUtils.designDpToPx(1.2f));
        paintSelected.setColor(lineColorSelect);
    }

    private void initAttr(Context context, AttributeSet attr) {
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.SlashTextView);
        int radius = ta.getDimensionPixelSize(0, -1);
        // -1 marks a missing attribute, which keeps the default radius.
        if (radius != -1) {
            this.radius = radius;
        }
        ta.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null paint means no line color has been set yet, so nothing extra is drawn.
        if (paint != null && (!isEnabled() || disableState)) {
            if (isNeedNewStyle) {
                Paint finalPaint = isSelected() ? paintSelected : paint;
                // The line spans 60 design dp centered horizontally and runs from the bottom edge
                // to the top edge.
                canvas.drawLine(getWidth() / 2 - ViewUtils.designDpToPx(30), getHeight(), getWidth() / 2 + ViewUtils.designDpToPx(30), 0, finalPaint);
            } else {
                //斜45度角的一条线，计算出直角边起点与终点的坐标
                int offset = radius - (int) (radius * Math.sin(Math.PI / 4));
                // The inset keeps the line ends inside the rounded corners. With radius 10, offset
                // = 10 - (int) 7.07 = 3, so the line runs from (3, height - 3) to (width - 3, 3).
                canvas.drawLine(offset, getHeight() - offset, getWidth() - offset, offset, paint);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so the slash follows the new enabled state.
        invalidate();
    }

    public void setRadius(int radius) {
        // Nothing is redrawn here; the new radius applies at the next draw.
        this.radius = radius;
    }

    public void setDisableState(boolean disableState) {
        this.disableState = disableState;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        // A new Paint is built because the line color is applied only in init.
        init();
    }

    public void setLineColorNewStyle(int lineColor, int lineColorSelected) {
        this.lineColor = lineColor;
        // Switches to the centered style for good; a later setLineColor keeps that style.
        this.isNeedNewStyle = true;
        init();
        initPaintSelected(lineColorSelected);
    }

    @Override
    public void setSelected(boolean selected) {
        Object obj = getTag();
        // When the view's tag is a Tag object, it mirrors the selected state.
        if (obj instanceof Tag) {
            ((Tag) obj).selected = selected;
        }
        super.setSelected(selected);
    }
}
