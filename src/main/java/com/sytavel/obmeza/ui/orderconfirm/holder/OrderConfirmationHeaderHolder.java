/*
 * RecyclerView holder that hands an order id, a delivery label and the screen width to an
 * OrderStatusHolder built on the same binding and tracker. bind prefixes the delivery date with
 * the localized estimated-delivery string, joined by one space.
 */
package com.sytavel.obmeza.ui.orderconfirm.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.ProductCardBinding2;
import com.sytavel.obmeza.ui.orderconfirm.OrderStatusHolder;

import app.track.EventTracker;

public class OrderConfirmationHeaderHolder extends RecyclerView.ViewHolder {
    private final OrderStatusHolder statusHolder;

    public OrderConfirmationHeaderHolder(ProductCardBinding2 binding, EventTracker tracker) {
        super(binding.getRoot());

        statusHolder = new OrderStatusHolder(binding, tracker);
    }

    public void bind(long orderId, String deliveryDate, int screenWidth) {
        statusHolder.bind(orderId, String.format("%s %s", itemView.getContext().getString(R.string.estimated_delivery), deliveryDate), screenWidth);
    }
}
