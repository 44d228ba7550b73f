/*
 * Binds one credit record row: the title, a validity line and a signed amount whose sign and color
 * depend on the record's type and isavailable state. The validity text uses startDate and endDate,
 * which WalletHistoryLoader fills while grouping. Expired records, isavailable 2, are greyed after
 * the amount is set, overriding any color chosen earlier.
 */
package com.sytavel.obmeza.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.WalletCreditRecordItemBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * 描述：钱包收支记录对应的ViewHolder
 */

public final class WalletItemVH extends BasicViewHolder<WalletCreditRecordItemBean> {
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.content)
    TextView content;

    @Keep
    public WalletItemVH(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_wallet, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, WalletCreditRecordItemBean data) {
        text1.setText(Util.formatCurrencyDefault(data.title));
        // Both timestamps must be positive; INVISIBLE rather than GONE keeps the line's space, so
        // rows keep the same height.
        if (data.valid_date_start_at > 0 && data.valid_date_end_at > 0) {
            String formatStr = itemView.getContext().getString(R.string.validity_timestamp, data.startDate, data.endDate);
            text2.setText(formatStr);
            text2.setVisibility(View.VISIBLE);
        } else {
            //占位显示的同时不希望显示
            text2.setVisibility(View.INVISIBLE);
        }
        // Cash back is always plus, colored 0xFF46BA97 only for isavailable 0 or 1. Spend is minus
        // in 0xFFF1435A for 1, plus for 2, and plus in 0xFF46BA97 otherwise. Activity cash back
        // and invites are plus with a processing note for 0, plus for 1, and minus otherwise. Any
        // other type is minus in 0xFFF1435A.
        if (data.isCashBack()) {
            if (data.isavailable == 0 || data.isavailable == 1) {
                // For a total of 5, the string "$5" is formatted and then prefixed with "+".
                content.setText("+" + Util.formatCurrencyDefault("$" + data.total));
                content.setTextColor(0xFF46BA97);
            } else {
                content.setText("+" + Util.formatCurrencyDefault("$" + data.total));
            }
        } else if (data.isSpend()) {
            if (data.isavailable == 1) {
                content.setText("-" + Util.formatCurrencyDefault("$" + data.total));
                content.setTextColor(0xFFF1435A);
            } else if (data.isavailable == 2) {
                //已失效
                content.setText("+" + Util.formatCurrencyDefault("$" + data.total));
            } else {
                content.setText("+" + Util.formatCurrencyDefault("$" + data.total));
                content.setTextColor(0xFF46BA97);
            }
        } else if (data.isActivityCashBack()) {
            if (data.isavailable == 0) {
                content.setText("+" + Util.formatCurrencyDefault("$" + data.total) + "\n(processing)");
                content.setTextColor(0xFF46BA97);
            } else if (data.isavailable == 1) {
                content.setText("+" + Util.formatCurrencyDefault("$" + data.total));
                content.setTextColor(0xFF46BA97);
            } else {
                content.setText("-" + Util.formatCurrencyDefault("$" + data.total));
            }
        } else if (data.isInvite() || data.isInviteNew()) {
            if (data.isavailable == 0) {
                content.setText("+" + Util.formatCurrencyDefault("$" + data.total) + "\n(processing)");
                content.setTextColor(0xFF46BA97);
            } else if (data.isavailable == 1) {
                content.setText("+" + Util.formatCurrencyDefault("$" + data.total));
                content.setTextColor(0xFF46BA97);
            } else {
                content.setText("-" + Util.formatCurrencyDefault("$" + data.total));
            }
        } else {
            content.setText("-" + Util.formatCurrencyDefault("$" + data.total));
            content.setTextColor(0xFFF1435A);
        }
        Context context = text1.getContext();
        // Runs after the amount branches, so for expired records the grey wins and the validity
        // line is replaced by the expired label, shown even when the dates were missing.
        if (data.isavailable == 2 && context != null) {
            //已失效
            text1.setTextColor(context.getResources().getColor(R.color.grey));
            String status = context.getResources().getString(R.string.validity) + context.getResources().getString(R.string.expired);
            text2.setText(status);
            text2.setVisibility(View.VISIBLE);
            content.setTextColor(context.getResources().getColor(R.color.grey));
        } else {
            // Non-expired rows reset the title color, which a recycled expired row may have
            // greyed.
            text1.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
        }
    }
}
