/*
 * Callback that takes a product, chosen SKU ID, quantity and stock details to submit.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

import com.sytavel.obmeza.bean.Products;

public interface AddBagSubmitter {
    void submit(Products products, long skuId, int quantity, AddToBagParams.StockInfo stockInfo);
}
