/*
 * Holds five views of a promotion layout, along with a bindable Promotion value, for subclasses to
 * read and bind.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.bean.Promotion;

public abstract class PromotionBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * The constructor leaves this null, and it stays null until a subclass assigns it; nothing
     * here reads it.
     */
    @Bindable
    protected Promotion promotion;

    /**
     * actionText is typed AppCompatTextView, so subclasses must pass that widget rather than a
     * plain TextView.
     */
    protected PromotionBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, TextView titleText, ImageView badgeImage, TextView descriptionText,
                                AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.badgeImage = badgeImage;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
    }
}
