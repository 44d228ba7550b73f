package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.sytavel.obmeza.R;

public class SVWithMaxHeight extends ScrollView {
    private final int svMaxHeight ;

    public SVWithMaxHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr =context.obtainStyledAttributes(attrs, R.styleable.SVWithMaxHeight, defStyleAttr,0);
        // Index 0 of R.styleable.SVWithMaxHeight is read as the height cap. It is 0 when the attribute is absent.
        svMaxHeight = arr.getDimensionPixelSize(0,0);
        arr.recycle();
    }

    public SVWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray arr =context.obtainStyledAttributes(attrs, R.styleable.SVWithMaxHeight, 0,0);
        svMaxHeight = arr.getDimensionPixelSize(0,0);
        arr.recycle();
    }

    public SVWithMaxHeight(Context context) {
        super(context);
        // An instance created in code has a cap of 0.
        svMaxHeight = 0;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Only the size is compared, not the mode. Any offered height above the cap becomes
            // AT_MOST the cap. A cap of 0 leaves the height unconstrained.
            if (svMaxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > svMaxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(svMaxHeight, MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
