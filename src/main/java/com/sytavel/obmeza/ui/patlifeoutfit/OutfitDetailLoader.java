/*
 * Loads one outfit's detail for OutfitDetailAct and turns the response into list rows. getNetApi
 * records the requested page and asks the life service for the activity's outfitId, ignoring its
 * id argument. dealWithDataIo then adds the outfit header on page 1 and one grid row per product.
 * The page number and the title it saves are read later by OutfitDetailResultCallback.
 */
package com.sytavel.obmeza.ui.patlifeoutfit;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitDetailResp;
import com.sytavel.obmeza.ui.patlifeoutfit.vh.OutfitDetailHeaderVH;
import com.sytavel.obmeza.ui.patlifeoutfit.vh.ProductVH;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import api2.ApiServices;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

class OutfitDetailLoader implements NetworkExecutor<OutfitDetailResp> {
    /**
     * Source of outfitId and gridDecoration, and the path the result callback uses to reach the
     * activity.
     */
    final OutfitDetailAct act;

    OutfitDetailLoader(OutfitDetailAct act) {
        this.act = act;
    }

    /**
     * Last requested page, set in getNetApi before the data and result steps read it, so 1 marks
     * the first load.
     */
    int page;
    /**
     * Outfit title taken from the page-1 header; stays null when the response has no outfit.
     */
    String title;

    @Override
    public Observable<OutfitDetailResp> getNetApi(int page, int pageSize, long id) {
        this.page = page;
        return ApiServices.getLifeService().getOutfitDetail(page, pageSize, act.outfitId);
    }

    @Override
    public NetworkBridge.Result<OutfitDetailResp> getResultCallBack() {
        return new OutfitDetailResultCallback(OutfitDetailLoader.this);
    }

    @Override
    public void dealWithDataIo(@NotNull OutfitDetailResp result, @NonNull List<Mapping> dataList) {
        if (result.outfit != null && page == 1) {
            // Copies the products heading onto the outfit so the header row can show it.
            if (result.products_title != null) {
                result.outfit.setProductsTitle(result.products_title);
            }
            MappingUtil.put(dataList, result.outfit, OutfitDetailHeaderVH.class);
            title = result.outfit.title;
        }
        if (result.products != null) {
            for (ProductPojo p : result.products) {
                // Each product row uses ProductVH and the shared grid decoration, plus an exposure
                // hook that records the product's tracking key.
                dataList.add(new Mapping(p, ProductVH.class, 1, "1", (data, position, bean, expose) -> putProductKeys(data, position, (ProductPojo) bean, expose))
                        .setDecoration(act.gridDecoration));
            }
        }
    }

    /**
     * Keys are one-based on childPosition: childPosition 0 gives "patlife_outfits_" plus
     * formatThreeDigits(1), mapped to the product id, and the same key is added to the exposure
     * list.
     */
    private static void putProductKeys(Map data, int position, ProductPojo bean, List expose) {
        data.put("patlife_outfits_" + EventParams.formatThreeDigits(bean.childPosition + 1), bean.product_id);
        expose.add("patlife_outfits_" + EventParams.formatThreeDigits(bean.childPosition + 1));
    }
}
