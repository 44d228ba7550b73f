/*
 * Holds a PatRoundLinearLayout and a LinearLayout as final fields. A subclass fills them once
 * through the protected constructor after ViewDataBinding receives the binding component, root
 * view and local field count.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;

public abstract class RoundLinearBinding extends ViewDataBinding {

    @NonNull
    public final PatRoundLinearLayout roundLayout;
    @NonNull
    public final LinearLayout contentLinear;

    protected RoundLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
        PatRoundLinearLayout roundLayout, LinearLayout contentLinear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.roundLayout = roundLayout;
        this.contentLinear = contentLinear;
    }
}
