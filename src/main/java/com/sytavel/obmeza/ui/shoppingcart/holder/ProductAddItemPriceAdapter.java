/*
 * Shows price filter chips on the add-item page, one per PricesBean. Each chip's value is
 * formatted as currency, and its enabled and selected states come from the bean.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddItemFilterResponse;
import com.sytavel.obmeza.utils.Util;

import java.util.List;

public class ProductAddItemPriceAdapter extends BaseQuickAdapter<CartAddItemFilterResponse.PricesBean, BaseViewHolder> {

    public ProductAddItemPriceAdapter(@Nullable List<CartAddItemFilterResponse.PricesBean> data) {
        super(R.layout.shoppingcart_recycle_item_add_item_price, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CartAddItemFilterResponse.PricesBean item) {
        // A null item leaves the recycled chip's previous text and states as they were.
        if (item == null) {
            return;
        }
        TextView tvPrice = helper.getView(R.id.tv_price);
        String price = Util.formatCurrencyDefault(item.getValue());
        tvPrice.setText(price);
        tvPrice.setContentDescription(price);
        // Only is_enable equal to 1 enables the chip; 0 or any other value disables it.
        tvPrice.setEnabled(item.getIs_enable() == 1);
        // The selected state is set separately from the enabled state, so a disabled chip can
        // still show as selected.
        tvPrice.setSelected(item.isSelect());
    }
}
