/*
 * Indicator mark drawn as a short rounded bar, in one color resource when selected and another
 * when not. The view measures 20dp wide and 6dp tall, whatever the parent asks. onDraw draws two
 * circles of 2dp radius centered at x = 5dp and x = 18dp, both at y = 3dp. A rectangle from x 5dp
 * to 18dp and y 1dp to 5dp joins them. Together they form a capsule from x 3dp to 20dp and 4dp
 * tall.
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

public class RedLinePoint extends View implements PointIndicator {

    private Paint selectedPaint;
    private Paint normalPaint;

    boolean selected = false;

    public RedLinePoint(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Two paints are built once, differing only in color, so onDraw only chooses between them.
     */
    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setColor(ContextCompat.getColor(getContext(),R.color.indicator_line_normal));
        normalPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(),6));
        normalPaint.setAntiAlias(true);

        selectedPaint = new Paint();
        selectedPaint.setColor(ContextCompat.getColor(getContext(),R.color.indicator_line_selected));
        selectedPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(),6));
        selectedPaint.setAntiAlias(true);
    }

    @Override
    public void setPointSelected(boolean select) {
        selected = select;
        // A layout pass is requested so the view is drawn again with the paint matching the new
        // state.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected) {
            canvas.drawCircle(DisplayUtils.dpToPx(getContext(),5), DisplayUtils.dpToPx(getContext(),3), DisplayUtils.dpToPx(getContext(),2), selectedPaint);
            // This right cap reaches x = 20dp, the exact right edge of the measured width.
            canvas.drawCircle(DisplayUtils.dpToPx(getContext(),18),DisplayUtils.dpToPx(getContext(),3), DisplayUtils.dpToPx(getContext(),2), selectedPaint);
            //画线
            canvas.drawRect(DisplayUtils.dpToPx(getContext(),5),DisplayUtils.dpToPx(getContext(),1),
                    DisplayUtils.dpToPx(getContext(),18),DisplayUtils.dpToPx(getContext(),5),selectedPaint);
        } else {
            canvas.drawCircle(DisplayUtils.dpToPx(getContext(),5), DisplayUtils.dpToPx(getContext(),3), DisplayUtils.dpToPx(getContext(),2), normalPaint);
            canvas.drawCircle(DisplayUtils.dpToPx(getContext(),18),DisplayUtils.dpToPx(getContext(),3), DisplayUtils.dpToPx(getContext(),2), normalPaint);
            //画线
            canvas.drawRect(DisplayUtils.dpToPx(getContext(),5),DisplayUtils.dpToPx(getContext(),1),
                    DisplayUtils.dpToPx(getContext(),18),DisplayUtils.dpToPx(getContext(),5),normalPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed 20dp by 6dp box, which fits the capsule drawn in onDraw.
        setMeasuredDimension(  DisplayUtils.dpToPx(getContext(),20),DisplayUtils.dpToPx(getContext(),6));
    }
}
