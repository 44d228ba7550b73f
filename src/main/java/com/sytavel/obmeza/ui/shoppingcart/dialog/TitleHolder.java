/*
 * Section header row that inflates voucher_title, keeps its text view and shows whatever string
 * onBind receives.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

public class TitleHolder extends RecyclerView.ViewHolder implements VoucherItemDecoration.ItemOffsetProvider {
    private final TextView titleView;
    /**
     * Copied from the adapter's selectable flag when the holder is created.
     */
    public final boolean selectable;

    public TitleHolder(@NonNull ViewGroup parent, boolean selectable) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.voucher_title, parent, false));
        titleView = itemView.findViewById(R.id.text);
        this.selectable = selectable;
    }

    @Override
    public int[] getOffsets(int position) {
        // The first row gets 0 for its second value, so the opening header sits without the 26 dp
        // gap that later headers get; the other values stay 18, 18 and 0.
        if (position == 0) {
            return new int[]{
                    ViewUtils.designDpToPx(18),
                    0,
                    ViewUtils.designDpToPx(18),
                    0,
            };
        } else {
            return new int[]{
                    ViewUtils.designDpToPx(18),
                    ViewUtils.designDpToPx(26),
                    ViewUtils.designDpToPx(18),
                    0,
            };
        }
    }

    /**
     * Called only for String items; rows of error type never reach it and keep the layout's own
     * text.
     */
    public void onBind(String title) {
        titleView.setText(title);
    }
}
