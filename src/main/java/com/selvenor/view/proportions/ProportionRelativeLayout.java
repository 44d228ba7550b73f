/*
 * A RelativeLayout sized by a ProportionHelper. When attrs exist, the `proportion` attribute
 * string is parsed once at construction. onMeasure passes the width spec on and swaps the height
 * spec for one derived from it, and setProportion updates the value at runtime.
 */
package com.selvenor.view.proportions;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.sytavel.obmeza.R;

import proportion.ProportionHelper;

/**
 * 按比例自动管理子View的View
 */

public class ProportionRelativeLayout extends RelativeLayout {
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProportionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    public ProportionRelativeLayout(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Without attrs nothing is parsed, and the helper keeps its initial value until
        // setProportion is called.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.ProportionRelativeLayout);
        String proportion = style.getString(R.styleable.ProportionRelativeLayout_proportion);
        style.recycle();
        proportionHelper.parseProportion(proportion);
        requestLayout();
    }

    ProportionHelper proportionHelper = new ProportionHelper();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height the parent offers is ignored; only the width spec feeds the helper.
        super.onMeasure(widthMeasureSpec, proportionHelper.getHeightMeasureSpec(widthMeasureSpec));
    }

    public void setProportion(float proportion) {
        // Changes of 0.01 or less are ignored and cause no layout pass. Starting from 1.5, a new
        // value of 1.505 is dropped, while 1.52 is stored and calls requestLayout.
        if (Math.abs(proportion - proportionHelper.proportion) > 0.01) {
            proportionHelper.proportion = proportion;
            requestLayout();
        }
    }
}
