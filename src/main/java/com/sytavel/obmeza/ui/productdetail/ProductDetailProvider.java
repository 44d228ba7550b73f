/*
 * Exposes the product id and the SKU selector data to whoever implements it.
 */
package com.sytavel.obmeza.ui.productdetail;

public interface ProductDetailProvider {
    String getProductId();
    SkuSelector getDetailData();
}
