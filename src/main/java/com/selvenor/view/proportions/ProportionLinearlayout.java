/*
 * A LinearLayout that reads its proportion text from its own content description rather than a
 * styleable attribute. Every constructor parses that text into a ProportionHelper, and onMeasure
 * replaces the height spec with one the helper derives from the width spec.
 */
package com.selvenor.view.proportions;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import proportion.ProportionHelper;

public class ProportionLinearlayout extends LinearLayout {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProportionLinearlayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes();
    }

    public ProportionLinearlayout(Context context) {
        super(context);
        loadAttributes();
    }

    public ProportionLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes();
    }

    public ProportionLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes();
    }

    public void loadAttributes() {
        // The super constructor has already read the content description, so XML sets it here.
        // Calling this again after changing the description parses it again.
        proportionHelper.parseProportion(getContentDescription());
        requestLayout();
    }

    ProportionHelper proportionHelper = new ProportionHelper();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Whatever height the parent offers is dropped in favour of the helper's spec.
        super.onMeasure(widthMeasureSpec, proportionHelper.getHeightMeasureSpec(widthMeasureSpec));
    }

    public void setProportion(float proportion) {
        // Every call requests layout, even when the value is unchanged.
        proportionHelper.proportion = proportion;
        requestLayout();
    }
}
