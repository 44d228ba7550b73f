/*
 * Holds twelve views of a switch item row as public final fields set once by the protected
 * constructor. Among them are an avatar, a PatSwitch, two Barriers, price and count text, and the
 * ConstraintLayout itself.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.button.PatSwitch;

public abstract class SwitchItemBinding3 extends ViewDataBinding {
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final PatSwitch toggleSwitch;
    @NonNull
    public final Barrier barrierTop;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView actionText;
    /**
     * Public here, so code holding the binding can reach the ConstraintLayout directly.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Barrier barrierBottom;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView countText;
    /**
     * The twelve parameters are positional with repeated types: five TextViews, three ImageViews
     * and two Barriers. Swapping two of the same type compiles and silently stores the wrong view.
     */
    protected SwitchItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView avatar, TextView nameText, ImageView badge, PatSwitch toggleSwitch, Barrier barrierTop, TextView descriptionText, ImageView arrow, TextView actionText, ConstraintLayout rootLayout, Barrier barrierBottom, TextView priceText, TextView countText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.badge = badge;
        this.toggleSwitch = toggleSwitch;
        this.barrierTop = barrierTop;
        this.descriptionText = descriptionText;
        this.arrow = arrow;
        this.actionText = actionText;
        this.rootLayout = rootLayout;
        this.barrierBottom = barrierBottom;
        this.priceText = priceText;
        this.countText = countText;
    }
}
