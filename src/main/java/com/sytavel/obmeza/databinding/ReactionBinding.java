/*
 * Holds the five views of a reaction row as public final fields: two LinearLayouts, a
 * ReactionTextView, a label and an arrow icon. Subclasses fill them once through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.ui.productdetail.widget.ReactionTextView;

public abstract class ReactionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final ReactionTextView reactionText;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView arrowIcon;
    /**
     * expanded is a Bindable property; nothing here assigns it, so it stays null until a subclass
     * sets it.
     */
    @Bindable
    protected Boolean expanded;
    /**
     * Arguments are positional, and the two LinearLayouts share a type, so swapping
     * headerContainer and footerContainer at a call site still compiles.
     */
    protected ReactionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerContainer
        , ReactionTextView reactionText
        , LinearLayout footerContainer
        , TextView labelText
        , ImageView arrowIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerContainer = headerContainer;
        this.reactionText = reactionText;
        this.footerContainer = footerContainer;
        this.labelText = labelText;
        this.arrowIcon = arrowIcon;
    }
}
