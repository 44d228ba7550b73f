package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * The footer row at the end of a finished list (cart, recommendations, account): a static layout
 * that carries no data, so binding does nothing.
 */
public class CartEndHolder extends BasicViewHolder<Object> {

    public CartEndHolder(@NonNull ViewGroup parent, int viewType) {
        super(parent, R.layout.shoppingcart_recycle_item_cart_end);
    }

    @Override
    public void onBindViewHolder(int position, Object item) {
    }
}
