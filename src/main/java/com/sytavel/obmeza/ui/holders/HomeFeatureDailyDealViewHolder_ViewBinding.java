/*
 * Looks up the banner image and the horizontal RecyclerView of a daily-deal block and assigns them
 * to the holder's fields. Unbind nulls both fields, and a second call throws because the target is
 * already cleared.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeFeatureDailyDealViewHolder_ViewBinding implements Unbinder {
  private HomeFeatureDailyDealViewHolder target;

  @UiThread
  public HomeFeatureDailyDealViewHolder_ViewBinding(HomeFeatureDailyDealViewHolder target,
      View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.hrv = Utils.findRequiredViewAsType(source, R.id.recycle_id, "field 'hrv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFeatureDailyDealViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.hrv = null;
  }
}
