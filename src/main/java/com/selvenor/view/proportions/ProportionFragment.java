/*
 * A FrameLayout whose height follows from its width through a ProportionHelper. When attributes
 * are given, the `proportion` XML attribute is parsed into the helper. setProportion sets the
 * value at runtime, and onMeasure swaps the height spec it receives for one the helper builds from
 * the width spec.
 */
package com.selvenor.view.proportions;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.sytavel.obmeza.R;

import proportion.ProportionHelper;

public class ProportionFragment extends FrameLayout {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProportionFragment(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    public ProportionFragment(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public ProportionFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public ProportionFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public void loadAttributes(Context context, AttributeSet attrs) {
        // The code-only constructor passes null attrs, so nothing is parsed and the helper keeps
        // its initial state.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray style = context.obtainStyledAttributes(attrs, R.styleable.ProportionFragment);
        String proportion = style.getString(R.styleable.ProportionFragment_proportion);
        style.recycle();
        proportionHelper.parseProportion(proportion);
        requestLayout();
    }

    ProportionHelper proportionHelper = new ProportionHelper();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored; only the width spec reaches the helper.
        super.onMeasure(widthMeasureSpec, proportionHelper.getHeightMeasureSpec(widthMeasureSpec));
    }

    public void setProportion(float proportion) {
        // Writes the helper field directly, then requests layout so the next onMeasure uses the
        // new value.
        proportionHelper.proportion = proportion;
        requestLayout();
    }
}
