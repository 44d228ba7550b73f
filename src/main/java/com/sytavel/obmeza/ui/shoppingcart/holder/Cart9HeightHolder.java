package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * The 9 dp blank row the cart puts after each sku group whose skus are shown.
 */
public class Cart9HeightHolder extends BasicViewHolder<CartResponse> {

    public Cart9HeightHolder(@NonNull ViewGroup parent, int viewType) {
        super(spacer(parent, 9));
    }

    static View spacer(ViewGroup parent, int heightDp) {
        View view = new View(parent.getContext());
        int height = (int) (heightDp * parent.getResources().getDisplayMetrics().density + 0.5f);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    public void onBindViewHolder(int position, CartResponse data) {
    }
}
