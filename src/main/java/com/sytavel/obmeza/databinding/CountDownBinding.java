/*
 * Holds typed references to a countdown card's views: the ConstraintLayout root, a PatStateButton,
 * a HomeCountDownView and three TextViews for price, original price and time. The protected
 * constructor stores each view it is handed and forwards the binding component, root and
 * observed-field count to ViewDataBinding. No binding variables exist, so nothing here sets view
 * content.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.home_new.widget.HomeCountDownView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class CountDownBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PatStateButton actionButton;

    @NonNull
    public final HomeCountDownView countDownView;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final TextView timeText;

    /**
     * The three TextView parameters share a type, so callers must pass price, original price and
     * time in exactly this order, or the wrong view ends up in each field.
     */
    protected CountDownBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ConstraintLayout rootLayout, PatStateButton actionButton, HomeCountDownView countDownView,
                               TextView priceText, TextView originalPriceText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.countDownView = countDownView;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.timeText = timeText;
    }

}
