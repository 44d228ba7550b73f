/*
 * Shows a home page built from a list of HomeModuleBean items, one row per module. getItemViewType
 * turns each bean's type into a view-type number through ModuleTypeMapper. onCreateViewHolder
 * builds the matching holder with the base class's mContext and mExposureMgr. onBindViewHolder
 * recomputes the same number, casts the holder back and calls its bind with the position, bean and
 * this adapter. Both switches must list the same numbers with the same holder classes, or a bind
 * fails on its cast. Attach and recycle callbacks are forwarded to holders that extend
 * BaseBindingHolder.
 */
package com.sytavel.obmeza.ui.home_new.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeBannerHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeCrossCategoryHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeCrossImageHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeCrossProductListHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeCuteImageHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeErrorHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeFlashSaleHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeHotAreaCellHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeHotAreaHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeIpListHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeNoSceneProductListHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomePatLifeHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomePreferencesHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeProductHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeProductListMarginHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomePromoCodeHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeSceneProductListHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeServiceGuaranteeHolder;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.HomeTextHolder;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;

import moduletype.ModuleTypeMapper;
import app.track.EventTracker;

public class HomeModuleAdapter extends BaseRecycleAdapter<HomeModuleBean> {
    /**
     * Copied into three holder kinds just before their bind: the flash-sale holder's homeIpStyle
     * (type 4), the service-guarantee holder's ipStyle (type 8) and the promo-code holder's
     * useCouponList (type 12). A change reaches rows already on screen only after they are bound
     * again, for example after a notifyItemChanged call.
     */
    public boolean animateItems;

    public HomeModuleAdapter(Context context, EventTracker tracker) {
        super(context, tracker);
    }

    /**
     * A null entry maps to -1, which no case lists, so it gets a HomeErrorHolder and binding it
     * does nothing. Any other number with no case, such as 14, which neither switch lists, takes
     * the same path.
     */
    @Override
    public int getItemViewType(int position) {
        HomeModuleBean entity = mDataList.get(position);
        if (entity != null) {
            return ModuleTypeMapper.mapToViewType(entity.getType());
        } else {
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the bean rather than read from the holder. The casts
        // below therefore match the holder onCreateViewHolder made only while the list is not
        // changed without notifying the adapter.
        HomeModuleBean moduleBean = mDataList.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                ((HomeBannerHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 2:
                ((HomeCrossImageHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 3:
                ((HomeCuteImageHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 4:
                // The flag is set before bind so bind can read it. A recycled holder keeps the
                // value from its last bind until this line overwrites it.
                HomeFlashSaleHolder viewHolder = (HomeFlashSaleHolder) holder;
                viewHolder.homeIpStyle = animateItems;
                viewHolder.bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 5:
                ((HomeTextHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 6:
                ((HomeNoSceneProductListHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 7:
                ((HomeSceneProductListHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 8:
                HomeServiceGuaranteeHolder serviceGuaranteeHolder = (HomeServiceGuaranteeHolder) holder;
                serviceGuaranteeHolder.ipStyle = animateItems;
                serviceGuaranteeHolder.bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 9:
                ((HomePatLifeHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 10:
                ((HomePreferencesHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 11:
                ((HomeHotAreaHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 12:
                HomePromoCodeHolder promoCodeHolder = (HomePromoCodeHolder) holder;
                promoCodeHolder.useCouponList = animateItems;
                promoCodeHolder.bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 13:
                ((HomeHotAreaCellHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 16:
                ((HomeCrossCategoryHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 15:
                ((HomeCrossProductListHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 17:
                ((HomeIpListHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 1000:
                ((HomeProductHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            case 1001:
                ((HomeProductListMarginHolder) holder).bind(position, moduleBean, HomeModuleAdapter.this);
                break;
            // Unlisted types, including -1 for a null bean, are left unbound, so their
            // HomeErrorHolder never receives the bean.
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every branch of the switch assigns a holder, the default included, so this method never
        // returns null despite this start value.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                viewHolder = new HomeBannerHolder(mContext, mExposureMgr);
                break;
            case 2:
                viewHolder = new HomeCrossImageHolder(mContext, mExposureMgr);
                break;
            case 3:
                viewHolder = new HomeCuteImageHolder(mContext, mExposureMgr);
                break;
            case 4:
                viewHolder = new HomeFlashSaleHolder(mContext, mExposureMgr);
                break;
            case 5:
                viewHolder = new HomeTextHolder(mContext, mExposureMgr);
                break;
            case 6:
                viewHolder = new HomeNoSceneProductListHolder(mContext, mExposureMgr);
                break;
            case 7:
                viewHolder = new HomeSceneProductListHolder(mContext, mExposureMgr);
                break;
            case 8:
                viewHolder = new HomeServiceGuaranteeHolder(mContext, mExposureMgr);
                break;
            case 9:
                viewHolder = new HomePatLifeHolder(mContext, mExposureMgr);
                break;
            case 10:
                viewHolder = new HomePreferencesHolder(mContext, mExposureMgr);
                break;
            case 11:
                viewHolder = new HomeHotAreaHolder(mContext, mExposureMgr);
                break;
            case 12:
                viewHolder = new HomePromoCodeHolder(mContext, mExposureMgr);
                break;
            case 13:
                viewHolder = new HomeHotAreaCellHolder(mContext, mExposureMgr);
                break;
            case 16:
                viewHolder = new HomeCrossCategoryHolder(mContext, mExposureMgr);
                break;
            case 15:
                viewHolder = new HomeCrossProductListHolder(mContext, mExposureMgr);
                break;
            case 17:
                viewHolder = new HomeIpListHolder(mContext, mExposureMgr);
                break;
            case 1000:
                viewHolder = new HomeProductHolder(mContext, mExposureMgr);
                break;
            case 1001:
                viewHolder = new HomeProductListMarginHolder(mContext, mExposureMgr);
                break;

            // This fallback catches -1 and any number not listed above. A new module type
            // therefore shows as an error row until it has a case here and in onBindViewHolder.
            default:
                viewHolder = new HomeErrorHolder(mContext, mExposureMgr);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // A BaseBindingHolder is told of the attach before the base class's handling runs; other
        // holders get only the base handling.
        if (holder instanceof BaseBindingHolder) {
            ((BaseBindingHolder) holder).onViewAttachedToWindow();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Same order as attach: the BaseBindingHolder cleans up first, then the base class sees
        // the recycle.
        if (holder instanceof BaseBindingHolder) {
            ((BaseBindingHolder) holder).onViewRecycled();
        }
        super.onViewRecycled(holder);
    }
}
