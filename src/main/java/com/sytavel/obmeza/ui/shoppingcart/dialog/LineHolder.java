/*
 * Divider row inflated from voucher_line, created for any Integer item other than the empty
 * ordinal; it binds no data.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

public class LineHolder extends RecyclerView.ViewHolder implements VoucherItemDecoration.ItemOffsetProvider {
    public LineHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.voucher_line, parent, false));
    }

    @Override
    public int[] getOffsets(int position) {
        // Same spacing at every position: 18, 26 and 18 design dp, then 0.
        return new int[]{
                ViewUtils.designDpToPx(18),
                ViewUtils.designDpToPx(26),
                ViewUtils.designDpToPx(18),
                0,
        };
    }
}
