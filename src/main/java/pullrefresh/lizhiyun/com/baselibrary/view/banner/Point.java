/*
 * Draws a filled circle indicator, opaque black when selected and gray otherwise. It sizes itself
 * to a square twice its radius, ignoring the parent's measure specs, and redraws when the
 * selection changes.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.SelectableIndicator;

public class Point extends View implements SelectableIndicator {
    private Paint selectedPaint;
    private Paint normalPaint;
    private int selectedColor;
    private int normalColor;
    /**
     * Radius in pixels: 18 by default, and IndicateView sets it to 10.
     */
    private int radius;
    boolean selected = false;

    public Point(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        selectedPaint = new Paint();
        normalPaint = new Paint();
        selectedColor = 0xFF000000;// Color.rgb(0, 0, 0);
        normalColor = 0xFF888888;// Color.GRAY;
        this.radius = 18;
        selectedPaint.setColor(selectedColor);
        normalPaint.setColor(normalColor);
        selectedPaint.setAntiAlias(true);
        normalPaint.setAntiAlias(true);
    }

    @Override
    public void setIndicatorSelected(boolean select) {
        this.selected = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centering at (radius, radius) fills the measured square exactly.
        if (selected)
            canvas.drawCircle(radius, radius, radius, selectedPaint);
        else
            canvas.drawCircle(radius, radius, radius, normalPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(radius * 2, radius * 2);
    }

    /**
     * Takes effect at the next measure and draw; it does not request a layout itself.
     */
    public void setSize(int size) {
        this.radius = size;
    }
}
