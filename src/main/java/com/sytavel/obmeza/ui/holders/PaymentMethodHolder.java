package com.sytavel.obmeza.ui.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PaymentBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import lib.base.common.core.image.ImageLoader;

/**
 * One saved card in the payment list: its logo, type and last four digits, a mark on the default
 * card, and a delete button. The row and the delete button report clicks to the list's listener.
 */
public class PaymentMethodHolder extends BasicViewHolder<PaymentBean> {

    private final ImageView logoView;
    private final TextView numberView;
    private final View defaultView;
    private final View deleteView;

    @Keep
    public PaymentMethodHolder(int viewType, @NonNull ViewGroup parent) {
        super(parent, R.layout.ir_payment_method);
        logoView = itemView.findViewById(R.id.iv_card_logo);
        numberView = itemView.findViewById(R.id.tv_card_number);
        defaultView = itemView.findViewById(R.id.tv_card_default);
        deleteView = itemView.findViewById(R.id.__delete);
    }

    @Override
    public void onBindViewHolder(int position, PaymentBean item) {
        if (item == null) {
            return;
        }
        logoView.setVisibility(TextUtils.isEmpty(item.card_logo) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.card_logo)) {
            ImageLoader.load(logoView, item.card_logo);
        }
        numberView.setText(itemView.getContext().getString(R.string.payment_card_number,
                item.cardType == null ? "" : item.cardType, item.cardLastFour == null ? "" : item.cardLastFour));
        defaultView.setVisibility(item.isDefaultCard() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View[] pullClickEventViews() {
        return new View[]{itemView, deleteView};
    }
}
