/*
 * Connects OutfitListThemeVH's five view fields to views in the inflated row and releases them. A
 * lookup throws if an id is missing or its view is not the declared ProportionImageView, TextView
 * or PatAutoLayoutFeedViewGroup. unbind throws if called after the fields were already cleared.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.PatAutoLayoutFeedViewGroup;

public class OutfitListThemeVH_ViewBinding implements Unbinder {
  private OutfitListThemeVH target;

  @UiThread
  public OutfitListThemeVH_ViewBinding(OutfitListThemeVH target, View source) {
    this.target = target;

    target.mIvOutfit = Utils.findRequiredViewAsType(source, R.id.iv_outfit, "field 'mIvOutfit'", ProportionImageView.class);
    target.mTvOutfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_outfit_title, "field 'mTvOutfitTitle'", TextView.class);
    target.mTvOutfitDesc = Utils.findRequiredViewAsType(source, R.id.tv_outfit_desc, "field 'mTvOutfitDesc'", TextView.class);
    target.mTvOutfitCount = Utils.findRequiredViewAsType(source, R.id.tv_outfit_count, "field 'mTvOutfitCount'", TextView.class);
    // tags must be a PatAutoLayoutFeedViewGroup in ir_outfit_list_theme, because the holder calls
    // setupTextAsTextView on it.
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", PatAutoLayoutFeedViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutfitListThemeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.mIvOutfit = null;
    target.mTvOutfitTitle = null;
    target.mTvOutfitDesc = null;
    target.mTvOutfitCount = null;
    target.tags = null;
  }
}
