/*
 * Shows one product as a home-feed row by hosting a product cell inside this row's root layout.
 * The constructor builds the cell as an anonymous subclass whose overrides read this holder's
 * fields (sData, pageUri, item, position) each time they are called, so the cell's position names
 * and page URLs follow the latest bind. onBindView pushes the product and its position content
 * into the cell, exposureHolder reports the product to the exposure manager, and each window
 * attach re-runs the cell's price-margin setup.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.databinding.RootConstraintBinding;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;

import app.track.EventTracker;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeProductHolder extends BaseHomeHolder<ProductPojo, RootConstraintBinding> {

    private final ProductCellVH productCell;

    public HomeProductHolder(Context context, EventTracker mTracker) {
        super(context, R.layout.home_recycle_item_product, mTracker);
        // The cell layout is added under the root layout before productCell.bind(itemView) runs
        // at the end of the constructor, so the cell views are already inside itemView when it is
        // bound.
        binding.rootLayout.addView(ProductCellVH.inflate((ViewGroup) itemView));
        productCell = new ProductCellVH() {
            @Override
            public boolean isShowInHomeTab() {
                return true;
            }

            @Override
            public String getPitPosition() {
                // Each override that depends on bound data returns an empty string until both
                // sData and pageUri are set, so the cell can call them before any bind without
                // failing.
                if (sData == null || pageUri == null) {
                    return "";
                }
                // Names are one-based: position 0 asks for getPositionName(1).
                return item.getPositionName(position + 1);
            }

            @Override
            public String getNewColorPitPosition() {
                if (sData == null || pageUri == null) {
                    return "";
                }
                // Joins the pit prefix, the type, a literal "1-%s-" that is not filled here, and a
                // number counted from the first product after the modules: with position 4 and 2
                // modules, fmt receives 4 + 1 - 2 = 3.
                return item.getPrePitName()
                        + "-" + item.noSplit(item.getType())
                        + "1-%s-" + item.fmt(position +1-item.getModulesCount());
            }

            @Override
            public String getNewPitPosition() {
                if (sData == null || pageUri == null) {
                    return "";
                }
                return item.getNewPositionName(position + 1);
            }



            @Override
            public boolean isNeedColorBlocks() {
                return true;
            }

            @Override
            public String getPageUrl() {
                if (sData == null || pageUri == null) {
                    return "";
                }
                return pageUri.getPageUrl();
            }

            @Override
            public String getPreUrl() {
                if (sData == null || pageUri == null) {
                    return "";
                }
                return pageUri.getPreUrl();
            }
        };
        productCell.bind(itemView);
    }

    @Override
    protected Class<ProductPojo> getDataClass() {
        return ProductPojo.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (item == null) {
            return;
        }
        // The position content is built from the same product that is passed to setData, so the
        // two always describe one product.
        productCell.setData(position, item.getProductPojo());
        JSONObject jsonObject = item.handleProductPositionContent(item.getProductPojo());
        productCell.setHomePositionContent(jsonObject);

    }


    @Override
    public void exposureHolder(int itemPosition, int fragmentPage) {
        if (item==null) {
            return;
        }
        // Uses the itemPosition given by the caller, not the bound position, and again adds one.
        String postfix = item.getPositionName(itemPosition+1);
        String newPostfix = item.getNewPositionName(itemPosition+1);
        JSONObject content = item.handleProductPositionContent(item.getProductPojo());
        // If the event name can't be added, the content is still reported without it.
        try {
            content.put(TrackingKeys.eventName, item.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // extras is reused across calls, so it is cleared first; the same content object is then
        // stored under the plain postfix and under a key joining the new postfix, the new-track
        // tag and the plain postfix.
        extras.clear();
        extras.put(postfix, content);
        extras.put(newPostfix + TrackingKeys.newTrackTag + postfix, content);
        exposureMgr.addProductExposure(extras);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (productCell != null) {
            // The cell's price margin is set up again on every attach, after the base class has
            // handled the attach.
            productCell.initPriceMargin();
        }
    }
}
