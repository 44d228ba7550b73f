/*
 * Connects OutfitDetailHeaderVH's five view fields to views in the inflated row and clears them
 * again. The constructor looks up each id in source and throws if a view is missing or has the
 * wrong type. unbind nulls the fields and may run only once per binding.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.R;

public class OutfitDetailHeaderVH_ViewBinding implements Unbinder {
  private OutfitDetailHeaderVH target;

  @UiThread
  public OutfitDetailHeaderVH_ViewBinding(OutfitDetailHeaderVH target, View source) {
    this.target = target;

    // The lookup checks only the raw CustomBanner class; the ImageData element type is not checked
    // at runtime.
    target.mIvOutfit = Utils.findRequiredViewAsType(source, R.id.iv_outfit, "field 'mIvOutfit'", CustomBanner.class);
    target.mTvOutfitTitle = Utils.findRequiredViewAsType(source, R.id.tv_outfit_title, "field 'mTvOutfitTitle'", TextView.class);
    target.mTvOutfitDesc = Utils.findRequiredViewAsType(source, R.id.tv_outfit_desc, "field 'mTvOutfitDesc'", TextView.class);
    target.mTvOutfitCount = Utils.findRequiredViewAsType(source, R.id.tv_outfit_count, "field 'mTvOutfitCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutfitDetailHeaderVH target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvOutfit = null;
    target.mTvOutfitTitle = null;
    target.mTvOutfitDesc = null;
    target.mTvOutfitCount = null;
    target.mTvTitle = null;
  }
}
