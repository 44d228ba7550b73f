/*
 * Callback contract with one no-argument method, onAction, for notifying a listener.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

public interface ProductDetailListener {
    void onAction();
}
