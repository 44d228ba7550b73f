/*
 * Wraps a list of ProductDetailResponse.VideoTab entries read from the key luna_slides.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class SingleVideo {
    public List<ProductDetailResponse.VideoTab> luna_slides;
}
