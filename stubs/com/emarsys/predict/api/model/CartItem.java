package com.emarsys.predict.api.model;

/**
 * One cart line as the marketing SDK's cart tracking needs it.
 */
public interface CartItem {
    String getItemId();

    double getPrice();

    double getQuantity();
}
