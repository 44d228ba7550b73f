/*
 * Lets checkout promo code read the same parts from two layouts of the promo section, the old one
 * bound by OrderItemBinding and the new one by OrderSummaryBinding. Each accessor uses the old
 * binding only when the flag is set and that binding exists; in every other case it reads the new
 * binding, or returns null if that is missing too. Point, voucher and wallet rows come back
 * wrapped in child proxies, so callers go from this proxy to a row proxy and then to that row's
 * views.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import com.sytavel.obmeza.databinding.OrderItemBinding;
import com.sytavel.obmeza.databinding.OrderSummaryBinding;

public class ItemPromoBindingProxy {
    private final OrderItemBinding oldBinding;
    private final OrderSummaryBinding newBinding;
    private final boolean old;

    public ItemPromoBindingProxy(OrderItemBinding oldBinding, OrderSummaryBinding newBinding, boolean old) {
        this.oldBinding = oldBinding;
        this.newBinding = newBinding;
        this.old = old;
    }

    /**
     * When old is set but the old binding is null, this and every other accessor here fall through
     * to the new binding instead of returning null.
     */
    public Space extraSpace() {
        if (old && oldBinding != null) {
            return oldBinding.spacer;
        }

        return newBinding == null ? null : newBinding.mSpacer;
    }

    public View getRoot() {
        if (old && oldBinding != null) {
            return oldBinding.getRoot();
        } else {
            return newBinding == null ? null : newBinding.getRoot();

        }
    }

    /**
     * Each call builds a new ItemPromoChildNewBindingProxy; both layouts use the same
     * PromoItemBinding type, so only the field read differs.
     */
    public ItemPromoChildNewBindingProxy newPoint() {
        if (old && oldBinding != null) {
            return new ItemPromoChildNewBindingProxy(oldBinding.middleItem);
        } else {
            return newBinding == null ? null : new ItemPromoChildNewBindingProxy(newBinding.mFooter);

        }
    }

    public ItemPromoChildNewBindingProxy newVoucher() {
        if (old && oldBinding != null) {
            return new ItemPromoChildNewBindingProxy(oldBinding.priceHeader);
        } else {
            return newBinding == null ? null : new ItemPromoChildNewBindingProxy(newBinding.mHeader);

        }
    }

    public ItemPromoChildNewBindingProxy newWallet() {
        if (old && oldBinding != null) {
            return new ItemPromoChildNewBindingProxy(oldBinding.footer);
        } else {
            return newBinding == null ? null : new ItemPromoChildNewBindingProxy(newBinding.mBottomBar);
        }
    }

    /**
     * The child proxy gets exactly one binding and a flag that matches it, so it reads the same
     * layout as this proxy; a new wrapper is made on every call, so callers should not rely on
     * getting the same instance back.
     */
    public ItemPromoChildBindingProxy point() {
        if (old && oldBinding != null) {
            return new ItemPromoChildBindingProxy(oldBinding.leftBadge, null, true);
        } else {
            return newBinding != null ? new ItemPromoChildBindingProxy(null, newBinding.mDetailRow, false) : null;
        }
    }

    public ItemPromoChildBindingProxy voucher() {
        if (old && oldBinding != null) {
            return new ItemPromoChildBindingProxy(oldBinding.rightBadge, null, true);
        } else {
            return newBinding != null ? new ItemPromoChildBindingProxy(null, newBinding.mPriceRow, false) : null;
        }
    }

    public ItemPromoChildBindingProxy wallet() {
        if (old && oldBinding != null) {
            return new ItemPromoChildBindingProxy(oldBinding.extraBadge, null, true);
        } else {
            return newBinding != null ? new ItemPromoChildBindingProxy(null, newBinding.mActionRow, false) : null;
        }
    }

    public TextView title() {
        if (old && oldBinding != null) {
            return oldBinding.note;
        } else {
            return newBinding == null ? null : newBinding.mTitle;
        }
    }

    public View titleContainer() {
        if (old && oldBinding != null) {
            return oldBinding.contentLayout;
        } else {
            return newBinding == null ? null : newBinding.mContainer;
        }
    }

    public TextView totalSaving() {
        if (old && oldBinding != null) {
            return oldBinding.label;
        } else {
            return newBinding == null ? null : newBinding.mSubtitle;
        }
    }
}
