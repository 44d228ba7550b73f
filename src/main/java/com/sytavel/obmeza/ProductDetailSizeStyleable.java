package com.sytavel.obmeza;

/**
 * The product detail option rows' styleables under the name widget/ProductDetailColor reads them by.
 */
public final class ProductDetailSizeStyleable {
    public static final int[] ProductDetailColor = R.styleable.ProductDetailColor;

    private ProductDetailSizeStyleable() {
    }
}
