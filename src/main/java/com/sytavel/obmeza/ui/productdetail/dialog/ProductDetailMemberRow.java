/*
 * Pairs a row type with its top offset in pixels and the payload the matching holder binds.
 */
package com.sytavel.obmeza.ui.productdetail.dialog;

public class ProductDetailMemberRow<T> {

    public final ProductDetailMemberRowType type;
    public final int topMargin;
    public final T payload;

    public ProductDetailMemberRow(ProductDetailMemberRowType type, int topMargin, T payload) {
        this.type = type;
        this.topMargin = topMargin;
        this.payload = payload;
    }
}
