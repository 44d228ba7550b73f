/*
 * Connects OutfitListItemVH's six view fields, including the CardView allBack, to views in the
 * inflated item, and clears them on unbind. Each lookup throws if the id is missing or the view
 * has another type, so the layout must contain all six. unbind may run once; a repeat call hits
 * the null-target check and throws.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.R;

public class OutfitListItemVH_ViewBinding implements Unbinder {
  private OutfitListItemVH target;

  @UiThread
  public OutfitListItemVH_ViewBinding(OutfitListItemVH target, View source) {
    this.target = target;

    target.bannerOutfit = Utils.findRequiredViewAsType(source, R.id.banner_outfit, "field 'bannerOutfit'", CustomBanner.class);
    target.mTvOutfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_outfit_title, "field 'mTvOutfitTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.showPage = Utils.findRequiredViewAsType(source, R.id.show_page, "field 'showPage'", TextView.class);
    target.showProduct = Utils.findRequiredViewAsType(source, R.id.show_product, "field 'showProduct'", TextView.class);
    // allBack must resolve to a CardView, so giving that id to another view type in item_outfit
    // makes binding throw.
    target.allBack = Utils.findRequiredViewAsType(source, R.id.all_back, "field 'allBack'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutfitListItemVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerOutfit = null;
    target.mTvOutfitTitle = null;
    target.mTvTips = null;
    target.showPage = null;
    target.showProduct = null;
    target.allBack = null;
  }
}
