/*
 * Shows or hides the product detail banner indicator and, when it is shown, sets the page count
 * and the highlighted page.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.view.View;

import com.sytavel.obmeza.widget.ProductDetailBannerIndicator2;

public class BannerIndicatorUpdater {

    private final ProductDetailBannerIndicator2 indicator;

    public BannerIndicatorUpdater(ProductDetailBannerIndicator2 indicator) {
          this.indicator = indicator;
    }

    public void update(boolean show, int size, int position) {
        indicator.setVisibility(show ? View.VISIBLE : View.GONE);
        // Count and selection are refreshed only while the indicator is visible.
        if (show) {
            indicator.setCount(size);
            indicator.setIndexSelected(position);
        }
    }
}
