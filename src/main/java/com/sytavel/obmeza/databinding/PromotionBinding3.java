/*
 * Abstract data-binding holder for a row with an icon, an image, and title, subtitle and price
 * text, plus two bindable variables: a Promotion and a selected flag. Subclasses implement the two
 * setters, while the getters here read the protected fields directly. setIsSelected is a second
 * name that routes through setSelected.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.bean.Promotion;

public abstract class PromotionBinding3 extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final AppCompatTextView price;

    @Bindable
    protected Promotion promotion;

    /**
     * This is a boxed Boolean, so it may be null as well as true or false.
     */
    @Bindable
    protected Boolean selected;

    protected PromotionBinding3(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView title, ImageView image, TextView subtitle,
        AppCompatTextView price) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.image = image;
        this.subtitle = subtitle;
        this.price = price;
    }

    public abstract void setPromotion(@Nullable Promotion promotion);

    public abstract void setSelected(@Nullable Boolean selected);

    @Nullable
    public Promotion getPromotion() {
        return promotion;
    }

    /**
     * Delegating instead of assigning means any work the subclass does in setSelected also runs
     * for callers who use this name.
     */
    public void setIsSelected(@Nullable Boolean isSelected) {
        setSelected(isSelected);
    }
    @Nullable
    public Boolean getIsSelected() {
        return selected;
    }
}
