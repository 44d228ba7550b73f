/*
 * Shows an influence module by handing layout to LunaInfluenceHolder2, and reports a click with
 * the bound bean's source data when onAction is called.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;

import com.sytavel.obmeza.bean.LunaInfluenceBean;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaInfluenceHolder2;

public class LunaInfluenceHolder extends RecyclerView.ViewHolder implements ProductDetailListener {
    public final LunaInfluenceHolder2 influenceView;
    /**
     * Last bound bean; null until bind, and onAction does nothing while it is null.
     */
    private LunaInfluenceBean bean;

    public LunaInfluenceHolder(@NonNull View itemView, EventTracker tracker) {
        super(itemView);
        influenceView = new LunaInfluenceHolder2(itemView, tracker);
    }


    @Override
    public void onAction() {
        if (bean == null) {
            return;
        }
        influenceView.trackClick(bean.frontendSourceData);
    }

    public void bind(LunaInfluenceBean bean, int pos) {
        this.bean = bean;
        // A null bean passes null source data to the delegate instead of failing on the field
        // read.
        influenceView.bind(bean, pos, bean == null ? null : bean.frontendSourceData);
    }

}
