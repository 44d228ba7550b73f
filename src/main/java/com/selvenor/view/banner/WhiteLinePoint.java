/*
 * Draws a small indicator mark that is a rounded bar when selected and a single dot otherwise, and
 * its width changes to match. Both paints are built once in the constructor, and a color of 0
 * falls back to white. onMeasure reports 22 by 6 dp when selected and 8 by 6 dp otherwise, and
 * onDraw paints inside that box.
 */
package com.selvenor.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import display.DisplayUtils;

import indicator.IndicatorPoint;

public class WhiteLinePoint extends View implements IndicatorPoint {
    boolean selected = false;
    private Paint selectedPaint;
    private Paint normalPaint;
    private int selectColor;
    private int normalColor;

    public WhiteLinePoint(Context context, int selectColor, int normalColor) {
        super(context);
        this.selectColor = selectColor;
        this.normalColor = normalColor;
        initPaints();
    }


    private void initPaints() {
        selectedPaint = new Paint();
        // 0 counts as unset here, so a fully transparent color cannot be chosen and white is used
        // instead.
        selectedPaint.setColor(selectColor == 0 ? Color.WHITE:selectColor);
        selectedPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(),6));
        selectedPaint.setAntiAlias(true);

        normalPaint = new Paint();
        normalPaint.setColor(normalColor == 0 ? Color.WHITE:normalColor);
        normalPaint.setStrokeWidth(DisplayUtils.dpToPx(getContext(),6));
        normalPaint.setAntiAlias(true);
    }

    @Override
    public void setIndicatorSelected(boolean selected) {
        this.selected = selected;
        // The width depends on the selected flag, 8 or 22 dp, so a new layout is requested to
        // remeasure.
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (selected){

            // Two 2 dp circles centred at x 5 and 16 dp, joined by a rectangle spanning x 5 to 16
            // and y 1 to 5, form one bar from x 3 to 18 dp, vertically centred at 3 dp in the 6 dp
            // height.
            canvas.drawCircle(DisplayUtils.dpToPx(getContext(),5), DisplayUtils.dpToPx(getContext(),3),DisplayUtils.dpToPx(getContext(),2),selectedPaint);
            canvas.drawCircle(DisplayUtils.dpToPx(getContext(),16),DisplayUtils.dpToPx(getContext(),3),DisplayUtils.dpToPx(getContext(),2),selectedPaint);
            canvas.drawRect(DisplayUtils.dpToPx(getContext(),5),DisplayUtils.dpToPx(getContext(),1),DisplayUtils.dpToPx(getContext(),16),DisplayUtils.dpToPx(getContext(),5),selectedPaint);

        }else{

            // A 2 dp dot centred at (4, 3) dp fills x 2 to 6 dp of the 8 dp wide box.
            canvas.drawCircle(DisplayUtils.dpToPx(getContext(),4), DisplayUtils.dpToPx(getContext(),3),DisplayUtils.dpToPx(getContext(),2),normalPaint);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (selected){
            setMeasuredDimension(DisplayUtils.dpToPx(getContext(),22), DisplayUtils.dpToPx(getContext(),6));
        }else{
            setMeasuredDimension(DisplayUtils.dpToPx(getContext(),8), DisplayUtils.dpToPx(getContext(),6));
        }
    }
}
