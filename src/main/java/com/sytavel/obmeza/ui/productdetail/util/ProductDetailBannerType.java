/*
 * Banner view types; the adapter uses their ordinals as RecyclerView view types.
 */
package com.sytavel.obmeza.ui.productdetail.util;

public enum ProductDetailBannerType {
    video,
    image
}
