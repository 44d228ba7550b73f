/*
 * A ConstraintLayout that forwards its own attach and detach callbacks to one optional listener,
 * each only after the superclass has handled the event.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class DetachedConstraintLayout extends ConstraintLayout {
    /**
     * Only one listener is held: setting another replaces it, and setting null stops the
     * callbacks.
     */
    private OnDetachedFromWindowListener listener;

    public DetachedConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachedConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(listener != null){
            // Attachment is reported through onAttachedFromWindow, the interface's attach method.
            listener.onAttachedFromWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The superclass runs first, so the listener is told about detachment only after the
        // layout has finished its own teardown.
        super.onDetachedFromWindow();
        if(listener != null){
            listener.onDetachedFromWindow();
        }
    }

    public void setOnDetachedFromWindowListener(OnDetachedFromWindowListener listener) {
        this.listener = listener;
    }

    public interface OnDetachedFromWindowListener{
        void onDetachedFromWindow();

        void onAttachedFromWindow();
    }
}
