package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * The blank last row of a filled cart, so the summary is not hidden behind the checkout bar.
 */
public class CartNothingHolder extends BasicViewHolder<CartResponse> {

    public CartNothingHolder(@NonNull ViewGroup parent, int viewType) {
        super(Cart9HeightHolder.spacer(parent, 80));
    }

    @Override
    public void onBindViewHolder(int position, CartResponse data) {
    }
}
