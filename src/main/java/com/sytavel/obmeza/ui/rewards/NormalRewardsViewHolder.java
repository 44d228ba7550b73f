/*
 * Shows one Voucher in a NewVoucherView built from the parent's context, first adjusting the
 * voucher's enabled flag and action from its mFrgPage, and exposes the btn_use button as its
 * clickable view.
 */
package com.sytavel.obmeza.ui.rewards;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.ui.view.NewVoucherView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class NormalRewardsViewHolder extends BasicViewHolder<Voucher> {

    /**
     * position is not used.
     */
    @Keep
    public NormalRewardsViewHolder(int position, @NonNull ViewGroup parent) {
        super(new NewVoucherView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(int pos, Voucher voucher) {
        if (voucher == null) {
            return;
        }

        View v = itemView;
        if (v != null && v instanceof NewVoucherView) {
            // mFrgPage 2 disables the voucher, and any value other than 0 clears action_item; both
            // writes change the Voucher object itself, not a copy.
            voucher.isEnable = voucher.mFrgPage != 2;
            if (voucher.mFrgPage != 0) {
                voucher.action_item = null;
            }
            ((NewVoucherView) v).setData(voucher);
        }
    }

    @Override
    @Nullable
    public View[] pullClickEventViews() {
        return new View[]{ itemView.findViewById(R.id.btn_use) };
    }

}
