/*
 * Exposes an item's icon, title, ConstraintLayout container and PatSwitch toggle, each stored once
 * by a subclass constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchItemBinding4 extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final com.obmeza.lib_patui.widget.button.PatSwitch toggle;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;


    /**
     * Arguments come as icon, title, container and toggle, which is not the field declaration
     * order. Subclasses must follow this order, since each argument is stored straight into its
     * field.
     */
    protected SwitchItemBinding4(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView icon, android.widget.TextView title, androidx.constraintlayout.widget.ConstraintLayout container, com.obmeza.lib_patui.widget.button.PatSwitch toggle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.container = container;
        this.toggle = toggle;
    }
}
