/*
 * Holds the views of one voucher row and binds them for either the cart or the checkout layout.
 * The constructor sets a fixed icon, title and arrow, mirroring the arrow for right-to-left
 * layouts, and installs a debounced click handler that forwards to the public onClickListener.
 * onCartBind shows the saving and puts the count in the title. onCheckoutBind and
 * refreshVoucherUseSaving switch between the available-saving label and the applied-voucher saving
 * label.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.checkout.widget.ItemPromoChildBindingProxy;
import com.sytavel.obmeza.utils.Util;

public class PromoVoucher {
    public View.OnClickListener onClickListener;
    private final TextView title;
    private final View rootView;
    private final TextView saving;
    private final ImageView arrowRight;
    private final TextView voucherUseSaving;
    private final boolean checkout_page;

    public PromoVoucher(ItemPromoChildBindingProxy promoBindingProxy, boolean checkout_page, IPromo.Type type) {
        ImageView icon = promoBindingProxy.icon();
        rootView = promoBindingProxy.getRoot();
        title = promoBindingProxy.title();
        arrowRight = promoBindingProxy.arrowRight();
        saving = promoBindingProxy.saving();
        voucherUseSaving = promoBindingProxy.voucherUseSaving();
        this.checkout_page = checkout_page;

        icon.setImageResource(R.drawable.voucher);
        title.setText(icon.getContext().getString(R.string.voucher_promo_code));
        arrowRight.setVisibility(View.VISIBLE);
        if (Util.isRtl()) {
            arrowRight.setScaleX(-1);
        }

        // The lambda reads onClickListener at click time, so a listener set after construction
        // still takes effect. While it is null, clicks do nothing.
        promoBindingProxy.getRoot().setOnClickListener(v -> {
            if (Util.isDebouncedShort()) return;
            if (onClickListener != null)
                onClickListener.onClick(v);
        });
    }

    public void onCartBind(int voucherCount, String voucherSaving) {
        saving.setText(Util.formatCurrencyDefault(voucherSaving));

        // Tests the formatted text, so an input that formats to empty hides the label.
        if (TextUtils.isEmpty(saving.getText())) {
            saving.setVisibility(View.GONE);
        } else {
            saving.setVisibility(View.VISIBLE);
        }

        // Builds a title such as "<voucher label> (3)" from the string resource and the count.
        title.setText(String.format(
                "%s (%s)",
                title.getContext().getString(R.string.voucher_promo_code),
                voucherCount));
    }

    /**
     * The saving label stays hidden when the applied-voucher label is already visible or the count
     * is zero or negative. Otherwise it shows only if savingStr is non-empty.
     */
    public void onCheckoutBind(String iconStr, int voucherCount, String savingStr, String interroStr, String appStr) {
        saving.setText(savingStr);

        if (voucherUseSaving.getVisibility() == View.VISIBLE || voucherCount <= 0) {
            saving.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(saving.getText())) {
                saving.setVisibility(View.GONE);
            } else {
                saving.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty or null value hides the applied label and shows the available saving again. A
     * non-empty value shows the applied saving in its place.
     */
    public void refreshVoucherUseSaving(String voucherUsedSaving) {
        if (TextUtils.isEmpty(voucherUsedSaving)) {
            voucherUseSaving.setVisibility(View.GONE);
            saving.setVisibility(View.VISIBLE);
        } else {
            voucherUseSaving.setText(voucherUsedSaving);
            voucherUseSaving.setVisibility(View.VISIBLE);
            saving.setVisibility(View.GONE);
        }
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }
}
