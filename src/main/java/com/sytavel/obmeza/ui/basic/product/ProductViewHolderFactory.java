/*
 * Chooses the view holder for a product module from its layout type and ad tag. An empty
 * layoutType yields null, even for hot areas. Otherwise adTag "hot_area" takes priority, "3_1"
 * gives the three-cell holder and "1_1" the single holder. Any other value gives HomeProductVH,
 * and each of these holders receives compactMode and requestCode.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.adapter.HomeHotZoneCellHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeProductSingleVH;
import com.sytavel.obmeza.ui.home.adapter.HomeProductTreeCellVH;
import com.sytavel.obmeza.ui.home.adapter.HomeProductVH;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class ProductViewHolderFactory {



    public static BasicViewHolder<ModuleInfo<ProductPojo>> create(ViewGroup parent, boolean compactMode, final int requestCode, String layoutType, String adTag) {
        if (TextUtils.isEmpty(layoutType)) return null;
        if (!TextUtils.isEmpty(adTag) && "hot_area".equals(adTag)) {
            return new HomeHotZoneCellHolder(parent);
        }

        if ("3_1".equals(layoutType)) {
            return new HomeProductTreeCellVH(parent, compactMode, requestCode);
        } else if ("1_1".equals(layoutType)) {
            return new HomeProductSingleVH(parent, compactMode, requestCode);
        } else {
            return new HomeProductVH(parent, compactMode, requestCode);
        }
    }


}
