/*
 * Looks up the five views the live holder displays and assigns them to its fields when
 * constructed. Unbind nulls each of those fields and drops the holder reference, so calling unbind
 * a second time throws an IllegalStateException.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;

public class HomeLifeLiveHolder_ViewBinding implements Unbinder {

    private HomeLifeLiveHolder holder;

    @UiThread
    public HomeLifeLiveHolder_ViewBinding(HomeLifeLiveHolder holder, View source) {
        this.holder = holder;

        // Each lookup fails at once when the layout lacks the id or the view has another type, so
        // a layout change shows up here instead of during onBindView.
        holder.liveImg = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'liveImg'", ProportionImageView.class);
        holder.tagImg = Utils.findRequiredViewAsType(source, R.id.tag_img, "field 'tagImg'", ImageView.class);
        holder.tagText = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'tagText'", TextView.class);
        holder.liveName = Utils.findRequiredViewAsType(source, R.id.live_name, "field 'liveName'", TextView.class);
        holder.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local first lets the field be cleared before the views are released.
        HomeLifeLiveHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.liveImg = null;
        holder.tagImg = null;
        holder.tagText = null;
        holder.liveName = null;
        holder.liveTime = null;
    }
}
