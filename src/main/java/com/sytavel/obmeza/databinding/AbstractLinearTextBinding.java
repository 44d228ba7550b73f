/*
 * Base binding for a layout made of a linear container and a single label text. A subclass passes
 * the two resolved views to the protected constructor, which keeps them for callers.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLinearTextBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView label;

    protected AbstractLinearTextBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.label = label;
    }
}
