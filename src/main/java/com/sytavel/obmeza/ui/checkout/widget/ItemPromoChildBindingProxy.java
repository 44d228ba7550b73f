/*
 * Maps one promo switch row onto either of two layouts, SwitchItemBinding for the old one and
 * SwitchItemBinding3 for the new one, so callers set its title, saving texts, icons and switch the
 * same way in both. ItemPromoBindingProxy creates it with one binding filled and the flag set to
 * match. Every accessor uses the old binding only when the flag is set and that binding exists,
 * otherwise the new one, and returns null when that is null too.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavel.obmeza.databinding.SwitchItemBinding;
import com.sytavel.obmeza.databinding.SwitchItemBinding3;
import com.obmeza.lib_patui.widget.button.PatSwitch;

public class ItemPromoChildBindingProxy {
    private final SwitchItemBinding oldBinding;
    private final SwitchItemBinding3 newBinding;
    private final boolean old;

    public ItemPromoChildBindingProxy(SwitchItemBinding oldBinding, SwitchItemBinding3 newBinding, boolean old) {
        this.oldBinding = oldBinding;
        this.newBinding = newBinding;
        this.old = old;
    }

    /**
     * Names differ between layouts: arrowRight reads leftIcon in the old one and avatar in the new
     * one, so check both layouts when changing any mapping here.
     */
    public ImageView arrowRight() {
        if (old && oldBinding != null) {
            return oldBinding.leftIcon;
        }
        return newBinding == null ? null : newBinding.avatar;
    }

    public View getRoot() {
        if (old && oldBinding != null) {
            return oldBinding.getRoot();
        } else {
            return newBinding == null ? null : newBinding.getRoot();
        }
    }

    public TextView goneSoom() {
        if (old && oldBinding != null) {
            return oldBinding.titleText;
        } else {
            return newBinding == null ? null : newBinding.nameText;
        }
    }

    public ImageView icon() {
        if (old && oldBinding != null) {
            return oldBinding.rightIcon;
        } else {
            return newBinding == null ? null : newBinding.badge;
        }
    }

    /**
     * Returns the switch from either layout as a PatSwitch, so toggling code needs no skin check.
     */
    public PatSwitch patSwitch() {
        if (old && oldBinding != null) {
            return oldBinding.switchToggle;
        } else {
            return newBinding == null ? null : newBinding.toggleSwitch;
        }
    }

    public TextView saving() {
        if (old && oldBinding != null) {
            return oldBinding.subtitleText;
        } else {
            return newBinding == null ? null : newBinding.descriptionText;
        }
    }

    public ImageView tipIcon() {
        if (old && oldBinding != null) {
            return oldBinding.arrowIcon;
        } else {
            return newBinding == null ? null : newBinding.arrow;
        }
    }

    public TextView title() {
        if (old && oldBinding != null) {
            return oldBinding.valueText;
        } else {
            return newBinding == null ? null : newBinding.actionText;
        }
    }

    public TextView useSaving() {
        if (old && oldBinding != null) {
            return oldBinding.captionText;
        } else {
            return newBinding == null ? null : newBinding.priceText;
        }
    }

    public TextView voucherUseSaving() {

        if (old && oldBinding != null) {
            return oldBinding.footerText;
        } else {
            return newBinding == null ? null : newBinding.countText;
        }
    }
}
