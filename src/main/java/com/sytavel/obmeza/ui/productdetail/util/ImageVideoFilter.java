/*
 * Predicate that passes only picture-category items with the image view type and a
 * ProductDetailResponse.Video payload; the photo viewer uses it to choose which banner pages to
 * show.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import com.sytavel.obmeza.bean.ProductDetailResponse;

import java.util.function.Predicate;

class ImageVideoFilter implements Predicate<BannerItem<?>> {
    final ProductDetailImageBinder binder;

    ImageVideoFilter(ProductDetailImageBinder binder) {
        this.binder = binder;
    }

    @Override
    public boolean test(BannerItem<?> item) {
        // A null item fails, and all three checks must hold: a Video payload on an instruction
        // page is rejected.
        boolean valid = item != null &&
                item.category == BannerItem.BannerCategory.picture &&
                item.type == ProductDetailBannerType.image &&
                item.data instanceof ProductDetailResponse.Video;
        return valid;
    }
}
