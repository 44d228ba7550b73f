package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.CountdownView;

/**
 * Base class for a layout with a CountdownView, three TextViews and a Flow helper. skuContainer
 * holds whatever ConstraintLayout the subclass passes, stored apart from _root.
 */
public abstract class CountdownBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView countdownLabel;
    @NonNull
    public final CountdownView countdown;
    @NonNull
    public final ConstraintLayout skuContainer;
    @NonNull
    public final Flow skuFlow;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    /**
     * Three TextView parameters share a type, so passing them out of order compiles but binds the
     * wrong views.
     */
    protected CountdownBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView countdownLabel
        , CountdownView countdown
        , ConstraintLayout skuContainer
        , Flow skuFlow
        , TextView subtitle
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countdownLabel = countdownLabel;
        this.countdown = countdown;
        this.skuContainer = skuContainer;
        this.skuFlow = skuFlow;
        this.subtitle = subtitle;
        this.title = title;
    }
}
