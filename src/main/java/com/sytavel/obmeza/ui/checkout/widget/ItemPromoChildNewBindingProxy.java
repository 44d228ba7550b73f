/*
 * Wraps a single PromoItemBinding used by both promo layouts and hands out its arrow, notice icon,
 * promo icon, title and subtitle views.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavel.obmeza.databinding.PromoItemBinding;

public class ItemPromoChildNewBindingProxy {
    private final PromoItemBinding binding;

    /**
     * The binding must not be null, because every accessor reads a field from it without checking.
     */
    public ItemPromoChildNewBindingProxy(PromoItemBinding binding) {
        this.binding = binding;
    }

    public ImageView arrowRight() {
        return binding.promoArrowIcon;
    }

    public View getRoot() {
        return binding.getRoot();
    }

    public ImageView pointNotice() {
        return binding.pointNoticeIcon;
    }

    public ImageView promoIcon() {
        return binding.promoIcon;
    }

    public TextView subTitle() {
        return binding.promoSubTitleText;
    }


    public TextView title() {
        return binding.promoTitleText;
    }
}
