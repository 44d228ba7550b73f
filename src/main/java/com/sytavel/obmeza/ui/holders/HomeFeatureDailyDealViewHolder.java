/*
 * Renders a feature block made of a banner image above a horizontal strip of item images. The
 * constructor gives the strip its horizontal layout manager once. Each bind loads the banner and
 * sets a new adapter over the feature's items, whose rows each show an item's banner. Tapping a
 * strip item hands that item's action and the holder's context to DeepLinkUtils. Long presses are
 * not consumed.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FeatureBean;
import com.sytavel.obmeza.bean.HomeInnerItem;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//每日清仓
public class HomeFeatureDailyDealViewHolder extends MyBaseViewHolder<FeatureBean> {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.recycle_id)
    RecyclerView hrv;
    LinearLayoutManager linearLayoutManager;
    public HomeFeatureDailyDealViewHolder(ListAdapter<FeatureBean> adapter, ViewGroup parent, List<FeatureBean> dataList, View onclickview, OnItemClickListener2 listener2) {
        super(adapter, parent, dataList, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_homefeature_dailydeal, parent, false), listener2);
        // Created once per holder, so every later bind reuses the same horizontal layout.
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hrv.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onBindViewHolder(int position, FeatureBean bean) {
        ImageRequestFactory.display(iv, bean.banner);
        // A new adapter is built on each bind so a recycled holder shows only the new feature's
        // items. It is given bean.items directly.
        CommonAdapter<HomeInnerItem> adapter = new CommonAdapter<HomeInnerItem>(context,R.layout.ir_homefeature_dailydeal_item,bean.items) {
            @Override
            protected void convert(ViewHolder holder, HomeInnerItem s, int position) {
                ImageRequestFactory.display(holder.getView(R.id.iv),s.banner);
            }
        };
        hrv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position is the item's index within the strip, looked up in the same
                // bean.items list the adapter displays.
                DeepLinkUtils.handleAction(HomeFeatureDailyDealViewHolder.this.context,bean.items.get(position).action);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }


}
