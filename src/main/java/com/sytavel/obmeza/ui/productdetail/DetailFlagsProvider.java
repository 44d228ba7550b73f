/*
 * Supplies the ProductDetailFlags object to whatever code holds this provider.
 */
package com.sytavel.obmeza.ui.productdetail;

public interface DetailFlagsProvider {
    ProductDetailFlags getFlags();
}
