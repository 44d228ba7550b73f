/*
 * A ConstraintLayout that claims every touch gesture for itself. onInterceptTouchEvent always
 * returns true, so no child receives touch events and each gesture goes to this layout's own
 * onTouchEvent.
 */
package com.obmeza.lib_patui.layout.intercept;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class InterceptConstraintLayout extends ConstraintLayout {
    public InterceptConstraintLayout(Context context) {
        super(context);
    }

    //**拦截事件，屏蔽穿透现象
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    public InterceptConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
