/*
 * Fills a Multibanco payment card from MultiBancoData and lets the user copy the payment
 * reference. A null bind hides the card. Otherwise it sets price, reference, entity, expiry and
 * order id and shows the card.
 */
package com.sytavel.obmeza.ui.orderdetail.holder;

import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MultiBancoAmount;
import com.sytavel.obmeza.bean.MultiBancoData;
import com.sytavel.obmeza.utils.ClipboardUtil;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.MultiBancoCard;

public class MultiBancoHolder {
    private final MultiBancoCard card;
    private final TextView priceText;
    private final TextView couponText;
    private final TextView copyButton;
    /**
     * Last bound data, read by the copy button handler; null after binding null.
     */
    private MultiBancoData data;

    private final TextView entityText;
    private final TextView expiryText;
    private final TextView extraText;

    public MultiBancoHolder(View view) {
        card = view.findViewById(R.id.multi_banco_container);
        priceText = view.findViewById(R.id.multi_banco_price);
        couponText = view.findViewById(R.id.multi_banco_coupon);
        copyButton = view.findViewById(R.id.multi_banco_copy_button);
        entityText = view.findViewById(R.id.multi_banco_value_1);
        expiryText = view.findViewById(R.id.multi_banco_value_2);
        extraText = view.findViewById(R.id.multi_banco_value_3);

        copyButton.setOnClickListener(v -> onCopyClicked(view, v));
    }

    private void onCopyClicked(View view, View v) {
        MultiBancoData data = this.data;
        // Nothing is copied or toasted when there is no bound data or no reference.
        if (data == null) return;
        String reference = data.getReference();
        if (reference == null) return;

        ClipboardUtil.copyToClipboard(reference);
        ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.success));
    }

    public void bind(MultiBancoData multiBancoData, long orderId) {
        this.data = multiBancoData;
        if (multiBancoData == null) {
            card.setVisibility(View.GONE);
            return;
        }

        MultiBancoAmount amount = multiBancoData.getTotalAmount();
        // With no amount the price text is cleared.
        if (amount != null) {
            // Symbol and value are joined with no separator, e.g. "€" and "12.50" give "€12.50".
            priceText.setText(amount.getSymbol() + amount.getValue());
        } else {
            priceText.setText("");
        }
        couponText.setText(multiBancoData.getReference());
        entityText.setText(multiBancoData.getEntity());

        String expiresAt = multiBancoData.getExpiresAt();
        // Only an all-digit expiry (after trimming) is formatted; any other value leaves the text
        // from the previous bind in place.
        if (expiresAt != null && expiresAt.trim().matches("[0-9]+")) {
            expiryText.setText(DateUtils2.formatDigitsTimestamp(expiresAt));
        }

        // The order id is shown as plain decimal text.
        extraText.setText(orderId + "");

        card.setVisibility(View.VISIBLE);
    }
}
