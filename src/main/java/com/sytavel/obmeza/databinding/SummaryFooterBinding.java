/*
 * Holds the views of a summary footer: a root ConstraintLayout, a divider View, label, value and
 * hint texts, and contentHeader. contentHeader is a nested SameCouponCodeBinding, and its own
 * views are reached through that object. A subclass passes all six to the protected constructor,
 * which forwards the other arguments to ViewDataBinding.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryFooterBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final SameCouponCodeBinding contentHeader;

    protected SummaryFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , View divider
        , TextView labelText
        , TextView valueText
        , TextView hintText
        , SameCouponCodeBinding contentHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.contentHeader = contentHeader;
    }

}
