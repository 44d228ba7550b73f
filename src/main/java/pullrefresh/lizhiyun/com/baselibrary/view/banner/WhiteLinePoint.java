/*
 * Draws a white indicator: a small dot when not selected and a wider pill-shaped bar when
 * selected. The two states have different widths, so a selection change requests a new layout, and
 * onMeasure picks the matching size before drawing.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import pullrefresh.lizhiyun.com.baselibrary.base.DimenUtils;
import pullrefresh.lizhiyun.com.baselibrary.view.banner.listener.SelectableIndicator;

public class WhiteLinePoint extends View implements SelectableIndicator {
    private Paint paint;
    boolean selected = false;

    public WhiteLinePoint(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);

        paint.setStrokeWidth(DimenUtils.dpToPx(getContext(), 6));
        paint.setAntiAlias(true);
    }

    @Override
    public void setIndicatorSelected(boolean select) {
        this.selected = select;
        // A layout is requested because the measured width depends on selection.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (selected) {

            // Two end circles of 2 dp radius at x 5 and 14 dp, joined by a rectangle 4 dp tall,
            // form a bar spanning x 3 to 16 dp, centered at y 3 dp.
            canvas.drawCircle(DimenUtils.dpToPx(getContext(), 5), DimenUtils.dpToPx(getContext(), 3), DimenUtils.dpToPx(getContext(), 2), paint);
            canvas.drawCircle(DimenUtils.dpToPx(getContext(), 14), DimenUtils.dpToPx(getContext(), 3), DimenUtils.dpToPx(getContext(), 2), paint);
            canvas.drawRect(DimenUtils.dpToPx(getContext(), 5), DimenUtils.dpToPx(getContext(), 1), DimenUtils.dpToPx(getContext(), 14), DimenUtils.dpToPx(getContext(), 5), paint);

        } else {

            // A single dot of 2 dp radius centered at (4, 3) dp, inside the 8 × 6 dp unselected
            // size.
            canvas.drawCircle(DimenUtils.dpToPx(getContext(), 4), DimenUtils.dpToPx(getContext(), 3), DimenUtils.dpToPx(getContext(), 2), paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Selected is 20 × 6 dp and unselected is 8 × 6 dp; the parent's specs are ignored.
        if (selected) {
            setMeasuredDimension(DimenUtils.dpToPx(getContext(), 20), DimenUtils.dpToPx(getContext(), 6));
        } else {
            setMeasuredDimension(DimenUtils.dpToPx(getContext(), 8), DimenUtils.dpToPx(getContext(), 6));
        }

    }

}
