package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * The grey band between the cart's sku groups and its promo row.
 */
public class CartNewDividerHolder extends BasicViewHolder<CartResponse> {

    public CartNewDividerHolder(@NonNull ViewGroup parent, int viewType) {
        super(Cart9HeightHolder.spacer(parent, 9));
        itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
    }

    @Override
    public void onBindViewHolder(int position, CartResponse data) {
    }
}
