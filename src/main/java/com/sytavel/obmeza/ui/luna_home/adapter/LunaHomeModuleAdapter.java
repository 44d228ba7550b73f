/*
 * Maps each Luna home module bean to a view-holder type and binds it into a RecyclerView. The flow
 * runs from getItemViewType, which turns the bean's type string into an int through
 * ModuleTypeMapper, to onCreateViewHolder, which builds the holder for that int, to
 * onBindViewHolder, which asks for the same int again and hands the bean and this adapter to that
 * holder. The two switches must list the same view-type numbers for a module to show. Attach and
 * recycle events are also passed on to holders that extend BaseBindingHolder.
 */
package com.sytavel.obmeza.ui.luna_home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;

import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaBannerHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaButtonHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaFaqDelegate;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaFirstScreenVideoHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaHomeCuteImageHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaHomeErrorHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaHomeFaqHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaHomeProductHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaInfluenceHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaNoSceneProductListHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaSingleVideoHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaTitleHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaUGCHolder;
import com.sytavel.obmeza.ui.luna_home.viewholder.scene.LunaHomeSceneHolder;

import moduletype.ModuleTypeMapper;

/**
 * Luna 首页 adapter
 */
public class LunaHomeModuleAdapter extends BaseRecycleAdapter<LunaHomeModuleBean> {

    /**
     * The context and tracker go to the base adapter, which supplies mContext, mExposureMgr and
     * the data list used below.
     */
    public LunaHomeModuleAdapter(Context context, EventTracker eventTracker) {
        super(context, eventTracker);
    }

    @Override
    public int getItemViewType(int position) {
        // This reads mDataList directly, so the position must be inside the list. A null bean
        // yields -1, which no case handles, so it gets the error holder.
        LunaHomeModuleBean data = mDataList.get(position);
        if (data != null) {
            return ModuleTypeMapper.toViewType(data.getType());
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LunaHomeModuleBean data = getValue(position);
        // The view type is worked out again from the bean's type rather than read from the holder,
        // so it matches the type that onCreateViewHolder used for this holder.
        switch (getItemViewType(position)) {
            case 1:
                // The instanceof guard makes bind a no-op when the holder is not the expected
                // class. Any view type with no case here, such as -1, also leaves the holder
                // unbound.
                if (!(holder instanceof LunaFirstScreenVideoHolder)) {
                    return;
                }
                ((LunaFirstScreenVideoHolder) holder).bind(position, data, this);
                break;
            case 2:
                ((LunaNoSceneProductListHolder) holder).bind(position, data, this);
                break;
            case 3:
                if (!(holder instanceof LunaTitleHolder)) {
                    return;
                }
                ((LunaTitleHolder) holder).bind(position, data, this);
                break;
            case 4:
                if (!(holder instanceof LunaBannerHolder)) {
                    return;
                }
                ((LunaBannerHolder) holder).bind(position, data, this);
                break;
            case 5:
                if (!(holder instanceof LunaHomeSceneHolder)) {
                    return;
                }
                ((LunaHomeSceneHolder) holder).bind(position, data, this);
                break;
            case 6:
                ((LunaHomeCuteImageHolder) holder).bind(position, data, this);
                break;
            case 7:
                if (!(holder instanceof LunaInfluenceHolder)) {
                    return;
                }
                ((LunaInfluenceHolder) holder).bind(position, data, this);
                break;
            case 8:
                if (!(holder instanceof LunaUGCHolder)) {
                    return;
                }
                ((LunaUGCHolder) holder).bind(position, data, this);
                break;
            case 9:
                if (!(holder instanceof LunaButtonHolder)) {
                    return;
                }
                ((LunaButtonHolder) holder).bind(position, data, this);
                break;
            case 10:
                if (!(holder instanceof LunaHomeFaqHolder)) {
                    return;
                }
                ((LunaHomeFaqHolder) holder).bind(position, data, this);
                break;
            case 11:
                if (!(holder instanceof LunaSingleVideoHolder)) {
                    return;
                }
                ((LunaSingleVideoHolder) holder).bind(position, data, this);
                break;

            // Product rows use 100, apart from the module types 1 to 11.
            case 100:
                if (!(holder instanceof LunaHomeProductHolder)) {
                    return;
                }
                ((LunaHomeProductHolder) holder).bind(position, data, this);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets the shared context and exposure manager from the base adapter, so every
        // module reports exposure through one manager.
        switch (viewType) {
            case 1:
                return new LunaFirstScreenVideoHolder(mContext, mExposureMgr);
            case 2:
                return new LunaNoSceneProductListHolder(mContext, mExposureMgr);
            case 3:
                return new LunaTitleHolder(mContext, mExposureMgr);
            case 4:
                return new LunaBannerHolder(mContext, mExposureMgr);
            case 5:
                return new LunaHomeSceneHolder(mContext, mExposureMgr);
            case 6:
                return new LunaHomeCuteImageHolder(mContext, mExposureMgr);
            case 7:
                return new LunaInfluenceHolder(mContext, mExposureMgr);
            case 8:
                return new LunaUGCHolder(mContext, mExposureMgr);
            case 9:
                return new LunaButtonHolder(mContext, mExposureMgr);
            case 10:
                // Each FAQ holder gets its own new delegate; no delegate is shared between
                // holders.
                return new LunaHomeFaqHolder(mContext, mExposureMgr, new LunaFaqDelegate());
            case 11:
                return new LunaSingleVideoHolder(mContext, mExposureMgr);
            case 100:
                return new LunaHomeProductHolder(mContext, mExposureMgr);
        }
        // Any view type not listed, including -1 for a null bean, gets the error holder.
        return new LunaHomeErrorHolder(mContext, mExposureMgr);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Binding holders are told about the attach before the base adapter handles it.
        if (holder instanceof BaseBindingHolder) {
            ((BaseBindingHolder) holder).onViewAttachedToWindow();
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Binding holders get to release their own state before the base adapter's recycle
        // handling runs.
        if (holder instanceof BaseBindingHolder) {
            ((BaseBindingHolder) holder).onViewRecycled();
        }
        super.onViewRecycled(holder);
    }
}
