package com.obmeza.lib_patui.layout.round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout that tells a listener when it is attached to and detached from its window.
 */
public class DetachedConstraintLayout extends ConstraintLayout {

    public interface DetachedListener {
        default void onAttachedFromWindow() {
        }

        default void onDetachedFromWindow() {
        }
    }

    @Nullable
    private DetachedListener listener;

    public DetachedConstraintLayout(Context context) {
        super(context);
    }

    public DetachedConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachedConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDetachedFromWindowListener(@Nullable DetachedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttachedFromWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }
}
