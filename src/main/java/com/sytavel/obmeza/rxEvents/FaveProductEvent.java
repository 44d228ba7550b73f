package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.FaveProductInfo;

/**
 * Sticky event that hands product data to the option selection screens.
 */
public class FaveProductEvent {
    private final FaveProductInfo productInfo;

    public FaveProductEvent(FaveProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public FaveProductInfo getProductInfo() {
        return productInfo;
    }
}
