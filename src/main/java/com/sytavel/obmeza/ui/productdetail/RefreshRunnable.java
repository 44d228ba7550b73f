/*
 * When run, clears the activity's currentProduct before calling getData, so the reload starts with
 * no current product set.
 */
package com.sytavel.obmeza.ui.productdetail;

class RefreshRunnable implements Runnable {

    final ProductDetailActivity2 activity;

    RefreshRunnable(ProductDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentProduct = null;
        activity.getData();
    }
}
