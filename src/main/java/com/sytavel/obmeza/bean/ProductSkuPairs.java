/*
 * Mutable holder pairing a product ID with an SKU ID; toString prints both.
 */
package com.sytavel.obmeza.bean;

/**
 * 商品sku对
 */
public class ProductSkuPairs {
    public long productID;
    public long skuID;

    public ProductSkuPairs(long productID, long skuID) {
        this.productID = productID;
        this.skuID = skuID;
    }

    @Override
    public String toString() {
        return "productID=" + productID + ", skuID=" + skuID;
    }
}
