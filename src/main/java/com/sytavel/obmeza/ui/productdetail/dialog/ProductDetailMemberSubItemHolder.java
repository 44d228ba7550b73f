/*
 * Holder for subtitle rows: it inflates its layout unattached and shows a SubItem's text and
 * value, both formatted by Util.formatCurrencyDefault.
 */
package com.sytavel.obmeza.ui.productdetail.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductDetailMemberDialogData;
import com.sytavel.obmeza.databinding.ProductDetailMemberSubitemBinding;
import com.sytavel.obmeza.utils.Util;

public class ProductDetailMemberSubItemHolder extends RecyclerView.ViewHolder {

    private ProductDetailMemberDialogData.SubItem subItem;
    private final ProductDetailMemberSubitemBinding binding;

    public ProductDetailMemberSubItemHolder(ViewGroup parent) {
        super(ProductDetailMemberSubitemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false).getRoot());
        // Re-binding itemView recovers the binding, since the one from inflate is only used inside
        // the super call.
        binding = ProductDetailMemberSubitemBinding.bind(itemView);
    }

    public void bind(int position, ProductDetailMemberDialogData.SubItem item) {
        this.subItem = item;
        // On a null item the views keep their previous contents.
        if (item == null) {
            return;
        }

        binding.nameView.setText(Util.formatCurrencyDefault(item.text));
        binding.valueView.setText(Util.formatCurrencyDefault(item.value));
    }
}
