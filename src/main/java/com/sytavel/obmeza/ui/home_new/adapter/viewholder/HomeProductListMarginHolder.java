/*
 * Adds an empty spacer row to the home feed: on bind it applies the module's margin as relative
 * padding on the row, and it reports no exposure.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.EmptyContentBinding;
import com.sytavel.obmeza.ui.home.module.ProductMarginContent;

import app.track.EventTracker;

public class HomeProductListMarginHolder extends BaseHomeHolder<ProductMarginContent, EmptyContentBinding> {

    public HomeProductListMarginHolder(Context context, EventTracker mTracker) {
        super(context, R.layout.home_recycle_item_product_margin, mTracker);
    }

    @Override
    protected Class<ProductMarginContent> getDataClass() {
        return ProductMarginContent.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (data == null) {
            return;
        }
        if (data.getMargin()!=null) {
            // The bottom value is zeroed on the bound margin object itself before it is applied,
            // so this row never gets bottom padding from the data.
            data.getMargin().setBottom(0);
            data.getMargin().setPaddingRelativeNewStyle(itemView, density);
        }

    }

    @Override
    public void exposureHolder(int itemPosition, int fragmentPage) {

    }
}
