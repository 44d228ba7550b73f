/*
 * RecyclerView row holder that hands the binding of a cart item to a ProductView built once over
 * the row's view, so the view lookups happen only at construction, not on every bind.
 */
package com.sytavel.obmeza.ui.checkout.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.Cart_records;

@Keep
public class ProductListViewHolder extends RecyclerView.ViewHolder {

    private final ProductView mProductView;

    public ProductListViewHolder(@NonNull View itemView) {
        super(itemView);
        mProductView = new ProductView(itemView);
    }

    public void onBindViewHolder(Context context, int position, Cart_records item) {
        mProductView.onBindViewHolder(context, position, item);
    }
}
