/*
 * Holder for title rows: it inflates the item layout into the parent without attaching it, then
 * shows an Item's icon, name and value, with both texts passed through Util.formatCurrencyDefault.
 */
package com.sytavel.obmeza.ui.productdetail.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.bean.ProductDetailMemberDialogData;
import com.sytavel.obmeza.databinding.ProductDetailMemberItemBinding;
import com.sytavel.obmeza.utils.Util;

public class ProductDetailMemberItemHolder extends RecyclerView.ViewHolder {

    private ProductDetailMemberDialogData.Item item;
    private final ProductDetailMemberItemBinding binding;

    public ProductDetailMemberItemHolder(ViewGroup parent) {
        super(ProductDetailMemberItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false).getRoot());
        // The binding from inflate cannot be kept across the super call, so it is recovered by
        // binding the same itemView.
        binding = ProductDetailMemberItemBinding.bind(itemView);
    }

    public void bind(int position, ProductDetailMemberDialogData.Item item) {
        this.item = item;
        // A null item returns early, so the views keep whatever a previous bind showed.
        if (item == null) {
            return;
        }

        ImageRequestFactory.request(binding.icon, item.icon).load();
        binding.name.setText(Util.formatCurrencyDefault(item.text));
        binding.value.setText(Util.formatCurrencyDefault(item.value));
    }
}
