/*
 * Holds the six views of a countdown layout as non-null final fields that subclasses fill through
 * the protected constructor: title, countdown, root container, flow helper, subtitle and footer.
 * Subclasses must pass the views in this order. The three TextViews share a type, so swapping two
 * of them would still compile but point each field at the wrong view.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.CountdownView;

public abstract class CountdownBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView mTitle;
    @NonNull
    public final CountdownView mCountdown;
    @NonNull
    public final ConstraintLayout mRoot;
    @NonNull
    public final Flow mFlow;
    @NonNull
    public final TextView mSubtitle;
    @NonNull
    public final TextView mFooter;

    protected CountdownBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , CountdownView countdown
        , ConstraintLayout root
        , Flow flow
        , TextView subtitle
        , TextView footer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitle = title;
        this.mCountdown = countdown;
        this.mRoot = root;
        this.mFlow = flow;
        this.mSubtitle = subtitle;
        this.mFooter = footer;
    }
}
