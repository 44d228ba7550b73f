/*
 * Holder for explanation rows: it shows one string, formatted by Util.formatCurrencyDefault, in a
 * single text view.
 */
package com.sytavel.obmeza.ui.productdetail.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.databinding.ProductDetailMemberTextBinding;
import com.sytavel.obmeza.utils.Util;

public class ProductDetailMemberTextHolder extends RecyclerView.ViewHolder {

    public String text;
    private final ProductDetailMemberTextBinding binding;

    public ProductDetailMemberTextHolder(ViewGroup parent) {
        super(ProductDetailMemberTextBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false).getRoot());
        // The binding is recovered from itemView, since the inflated one is only passed to the
        // super call.
        binding = ProductDetailMemberTextBinding.bind(itemView);
    }

    public void bind(int position, String text) {
        // Stored even when null; nothing is set on the view in that case.
        this.text = text;
        if (text == null) {
            return;
        }

        binding.textView.setText(Util.formatCurrencyDefault(text));
    }
}
