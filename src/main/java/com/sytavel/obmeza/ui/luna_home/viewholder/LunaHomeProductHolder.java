/*
 * Shows one product card on the home page. It inflates ProductLunaCellVH's view into the root
 * layout and delegates binding to an anonymous ProductLunaCellVH. That subclass answers page name,
 * tracking position and page source from the holder's pageUri and item, and returns empty strings
 * while the product or page URI is null. exposureHolder reports one product exposure key pair
 * through trackMap1.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.databinding.RootConstraintBinding;
import com.sytavel.obmeza.ui.basic.product.ProductLunaCellVH;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Note 首页产品卡
 */
public class LunaHomeProductHolder extends BaseLunaHomeHolder<ProductPojo, RootConstraintBinding> {
    private final ProductLunaCellVH productCell;
    public LunaHomeProductHolder(Context context, EventTracker tracker) {
        super(context, R.layout.home_recycle_item_product, tracker);
        // The cell view is inflated with itemView as its parent and added to rootLayout, then the
        // cell is initialised against itemView, which now contains it.
        binding.rootLayout.addView(ProductLunaCellVH.inflateView((ViewGroup) itemView));
        productCell = new ProductLunaCellVH() {
            @Override
            public String getPageName() {
                if(product==null||pageUri==null){
                    return "";
                }
                return pageUri.getPageName();
            }

            @Override
            protected String getTrackingPosition() {
                if(product==null||pageUri==null){
                    return "";
                }
                // The tracking position is one-based: holder position 0 asks for
                // getPositionName(1).
                return item.getPositionName(position+1);
            }

            @Override
            public String getPageSource() {
                if(product==null||pageUri==null){
                    return "";
                }
                return pageUri.getPageSource();
            }


        };
        productCell.initWithView(itemView);
    }


    @Override
    public void exposureHolder(int startPoint, int endPoint) {
        if (item == null) {
            return;
        }
        // 全局点位曝光
        final String trackKey = item.getPositionName(startPoint+1);
        final String newPositionName= item.getNewPositionName(startPoint+1);
        final JSONObject jsonObject=(item.handleProductPositionContent(item.getProductPojo()));
        try {
            jsonObject.put(TrackingKeys.eventName, item.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extras.put(trackKey, jsonObject);
        String applyKey=newPositionName+TrackingKeys.newTrackTag+trackKey;
        extras.put(applyKey, jsonObject);
        // 全局点位曝光
        exposureMgr.trackMap1(extras);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (item == null) {
            return;
        }
        // The holder position is passed for both index arguments of the cell's bind.
        productCell.bind(position, position,item.getProductPojo());
    }


}
