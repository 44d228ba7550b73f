/*
 * Opens the personal page of the post's author when the avatar is tapped. It passes the from-URL
 * the holder picks from the adapter's extra count, and the annotation carries the featured life
 * URL as its from value.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;

import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.ui.patlife.LifPersonalAct;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class PortraitClickListener implements View.OnClickListener {
    final LifeViewHolder holder;
    final PostInfo info;

    PortraitClickListener(LifeViewHolder holder, PostInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://life/featured")
    @Override
    public void onClick(View v) {
        LifPersonalAct.launchForUser(holder.mActivity, info.user_id, holder.getFormUrl(holder.adapter.getExtraCount()));
    }
}
