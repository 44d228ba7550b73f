/*
 * A plain FrameLayout whose three constructors only chain to the superclass and add no behavior of
 * their own.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NewStyleProductName extends FrameLayout {

    public NewStyleProductName(@NonNull Context context) {
        this(context, null);
    }

    public NewStyleProductName(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewStyleProductName(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
