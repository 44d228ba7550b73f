/*
 * Holds the views of an order summary layout. These are plain views (title, subtitle, spacer and
 * container) plus nested bindings for included rows: three PromoItemBindings and three
 * SwitchItemBinding3s. Subclasses fill every field once through the protected constructor. Several
 * arguments share a type, so their order alone decides which view or child binding each field
 * holds.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OrderSummaryBinding extends ViewDataBinding {
    /**
     * A nested binding rather than a view: callers reach the row's own views through it.
     */
    @NonNull
    public final PromoItemBinding mHeader;
    @NonNull
    public final Space mSpacer;
    @NonNull
    public final SwitchItemBinding3 mDetailRow;
    @NonNull
    public final PromoItemBinding mFooter;
    @NonNull
    public final TextView mTitle;
    @NonNull
    public final ConstraintLayout mContainer;
    @NonNull
    public final TextView mSubtitle;
    @NonNull
    public final SwitchItemBinding3 mPriceRow;
    @NonNull
    public final SwitchItemBinding3 mActionRow;
    @NonNull
    public final PromoItemBinding mBottomBar;

    protected OrderSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PromoItemBinding header
        , Space spacer
        , SwitchItemBinding3 detailRow
        , PromoItemBinding footer
        , TextView title
        , ConstraintLayout container
        , TextView subtitle
        , SwitchItemBinding3 priceRow
        , SwitchItemBinding3 actionRow
        , PromoItemBinding bottomBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mHeader = header;
        this.mSpacer = spacer;
        this.mDetailRow = detailRow;
        this.mFooter = footer;
        this.mTitle = title;
        this.mContainer = container;
        this.mSubtitle = subtitle;
        this.mPriceRow = priceRow;
        this.mActionRow = actionRow;
        this.mBottomBar = bottomBar;
    }
}
