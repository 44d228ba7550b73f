/*
 * Draws a dot indicator whose color is looked up from resources on each draw, depending on
 * selection. The view measures to a square twice its radius, and the dot is centered in the
 * measured size.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.base.DimenUtils;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.SelectableIndicator;

/**
 * Dot with a 3 dp radius, colored from R.color.indicator_point_selected or indicator_point_normal
 * by selection.
 */
public class RedPoint extends View implements SelectableIndicator {
    private final Paint paint;
    boolean selected = false;
    /**
     * Pixel value fixed at construction; onMeasure uses it for a square of 2 × radius.
     */
    private final int radius;

    public RedPoint(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
        this.radius = DimenUtils.dpToPx(getContext(), 3);
    }

    private void initPaint() {
        paint.setStrokeWidth(radius * 2);
    }


    @Override
    public void setIndicatorSelected(boolean select) {
        this.selected = select;
        // Redraws so the new color shows.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected) {
            // The paint is reset on every draw, which clears earlier settings, so anti-aliasing
            // and color are set again after it.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.indicator_point_selected));
        } else {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.indicator_point_normal));
        }
        // Centering on the measured size keeps the dot in the middle even if the view ends up a
        // different size.
        canvas.drawCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(radius * 2, radius * 2);
    }

}
