/*
 * Holds final references to a card's icon, action button, close icon, card layout and footer
 * layout, so callers reach them without looking views up. A concrete subclass finds the views and
 * passes them in once through the constructor.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class CardActionBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final PatStateButton actionButton;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final RelativeLayout cardLayout;
    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Arguments are positional, and icon and closeIcon share a type, so swapping them compiles but
     * binds the wrong view.
     */
    protected CardActionBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, PatStateButton actionButton, ImageView closeIcon, RelativeLayout cardLayout, RelativeLayout footerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.actionButton = actionButton;
        this.closeIcon = closeIcon;
        this.cardLayout = cardLayout;
        this.footerLayout = footerLayout;
    }
}
