/*
 * ImageView whose height follows its width by a ratio. The ratio is parsed from the proportion XML
 * attribute into a ProportionCalculator. onMeasure replaces the incoming height spec with one the
 * calculator derives from the width spec, so the parent's height constraint is discarded.
 * setProportion changes the ratio at runtime and requests a new layout.
 */
package com.selvenor.imageHelp.customImageViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytavel.obmeza.R;

import layout.ProportionCalculator;

public class ProportionImageView extends AppCompatImageView {

    private ProportionCalculator proportionCalculator = new ProportionCalculator();

    public ProportionImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Without attrs, as in the single-argument constructor, the calculator keeps its own
        // default proportion.
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProportionImageView);
            String temp = array.getString(R.styleable.ProportionImageView_proportion);
            array.recycle();

            proportionCalculator.parseProportion(temp);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = proportionCalculator.getHeightMeasureSpec(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProportion(float proportion) {
        // Changes under 0.01 are ignored to avoid a needless relayout; for example, 1.5 to 1.505
        // does nothing.
        if (Math.abs(proportion - proportionCalculator.proportion) > 0.01) {
            proportionCalculator.proportion = proportion;
            requestLayout();
        }
    }

}
