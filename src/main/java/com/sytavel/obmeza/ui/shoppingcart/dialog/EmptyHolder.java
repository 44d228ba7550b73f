/*
 * Placeholder row shown when a list has nothing else. The selectable flag picks its text, and the
 * row's position picks its spacing.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

public class EmptyHolder extends RecyclerView.ViewHolder implements VoucherItemDecoration.ItemOffsetProvider {
    private final boolean noneAvailable;

    public EmptyHolder(@NonNull ViewGroup parent, boolean selectable) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.voucher_empty, parent, false));
        this.noneAvailable = selectable;

        // Selectable adapters (the checkout sheet) say no voucher is available, and non-selectable
        // ones say the list is empty; both get " :(" appended.
        if (selectable) {
            TextView textView = itemView.findViewById(R.id.text);
            textView.setText(itemView.getContext().getString(R.string.no_available_voucher) + " :(");
        } else {
            TextView textView = itemView.findViewById(R.id.text);
            textView.setText(itemView.getContext().getString(R.string.here_is_empty) + " :(");
        }
    }

    @Override
    public int[] getOffsets(int position) {
        // At position 0 the second value is 26 dp, otherwise 48. VoucherDialog puts the empty row
        // alone at position 0, while the checkout sheet places it after its voucher title, further
        // down.
        if (position == 0) {
            return new int[]{
                    ViewUtils.designDpToPx(18),
                    ViewUtils.designDpToPx(26),
                    ViewUtils.designDpToPx(18),
                    0,
            };
        } else {
            return new int[]{
                    ViewUtils.designDpToPx(18),
                    ViewUtils.designDpToPx(48),
                    ViewUtils.designDpToPx(18),
                    0,
            };
        }

    }
}
