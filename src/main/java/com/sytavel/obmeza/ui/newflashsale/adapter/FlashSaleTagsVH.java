/*
 * Builds the header row of the flash-sale list from the lo_flash_sale_rv_head layout and styles
 * its countdown widget once when the holder is created. Four views are reached through Butter
 * Knife field bindings, and binding an item does nothing.
 */
package com.sytavel.obmeza.ui.newflashsale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.newflashsale.resp.FlashSaleResp;
import com.sytavel.obmeza.widget.MyCountDownView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * 包含 Tab 的 RV 中， Tab 项的 ViewHolder
 */
public class FlashSaleTagsVH extends BasicViewHolder<FlashSaleResp.IndexBean> {

    @BindView(R.id.textView) TextView textView;
    @BindView(R.id.countdown) MyCountDownView countdown;
    @BindView(R.id.v_tab_space) View tvCategories;
    @BindView(R.id.count_down_container) LinearLayout cdContainer;

    public FlashSaleTagsVH(ViewGroup parent) {
        // The inflated view is not attached to parent, so the list can attach it; the next line
        // needs countdown already bound once super returns.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lo_flash_sale_rv_head, parent, false));
        // The two colors are fully transparent, so the time cells get no visible background, while
        // the dots and text are drawn in the red shade at size 15.
        countdown.setDrawableForTime("#00000000", "#00000000").setPointColor(("#F1435A"))
                .setTextSize(15).setTextColor("#F1435A");
    }

    @Override
    @Deprecated
    public void onBindViewHolder(int position, FlashSaleResp.IndexBean item) {

    }
}
