/*
 * Shows a product in the outfit lists by reusing ProductCellVH. The constructor inflates the cell
 * layout and passes an anonymous ProductCellVH that overrides the pit position. Each bind forwards
 * the position and data to that cell.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public final class ProductVH extends BasicViewHolder<ProductPojo> {

    @Keep
    public ProductVH(int viewType, @NonNull ViewGroup root) {
        super(ProductCellVH.inflate(root), new ProductCellVH() {

            @Override
            public String getPitPosition() {
                // childPosition is zero-based, so child 0 yields the prefix patlife_outfits_
                // followed by formatThreeDigits(1).
                return "patlife_outfits_" + EventParams.formatThreeDigits(sData.childPosition+1);
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, ProductPojo data) {
        mProductCardVH.setData(position, data);
        mProductCardVH.setHomePositionContent(null);
    }
}
