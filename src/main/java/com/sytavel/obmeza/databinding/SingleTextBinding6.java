/*
 * Abstract binding base exposing one TextView, label, which a subclass supplies through the
 * constructor along with the root and the local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding6 extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView label;

    protected SingleTextBinding6(Object bindingComponent, View root, int localFieldCount, android.widget.TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
    }

}
