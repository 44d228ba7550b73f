/*
 * LinearLayout whose width is derived from the height it is offered: width equals the height size
 * times mProportion, and the width uses the height's measure mode.
 */
package com.sytavel.obmeza.widget.proportion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProportionLinearLayoutBaseHeight extends LinearLayout {

    public ProportionLinearLayoutBaseHeight(Context context) {
        super(context);
    }


    public ProportionLinearLayoutBaseHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ProportionLinearLayoutBaseHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    float mProportion = 1.0f;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a height spec of 200px with proportion 1.5 gives a width of 300px; the cast
        // truncates any fraction.
        int width = (int) (MeasureSpec.getSize(heightMeasureSpec) * mProportion);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProportion(float proportion) {
        mProportion = proportion;
        // requestLayout makes the new proportion take effect in the next measure pass.
        requestLayout();
    }

}
