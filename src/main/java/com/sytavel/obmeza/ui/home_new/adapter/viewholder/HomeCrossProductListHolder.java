/*
 * Shows a home module of cross products. It passes the module's front products, its bean and a
 * display-number flag to a list view, which gets the holder's exposure manager once at
 * construction. It binds nothing when there is no data or no front products.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding4;
import com.sytavel.obmeza.ui.home.module.CrossProduct;

import app.track.EventTracker;

public class HomeCrossProductListHolder extends BaseHomeHolder<CrossProduct, HomeCrossProductsBinding4> {
    public HomeCrossProductListHolder(Context context, EventTracker mgr) {
        super(context, R.layout.home_recycle_item_cross_product_list, mgr);
        binding.list.setExposureMgr(exposureMgr);
    }

    @Override
    protected Class<CrossProduct> getDataClass() {
        return CrossProduct.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (data == null) {
            return;
        }
        if (data.getMargin() != null) {//一次padding
            data.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        if (data.getFront_products() != null) {
            boolean displayNumber = false;
            // display_number may be missing, and in that case the flag stays false.
            if(data.getProduct() != null && data.getProduct().getDisplay_number() != null) {
                displayNumber = data.getProduct().getDisplay_number();
            }
            binding.list.bindData(data.getFront_products(), item, displayNumber);
        }
    }

    @Override
    public void exposureHolder(int start, int end) {

    }
}
