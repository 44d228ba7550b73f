/*
 * Shows a video banner on the product detail page through a ProductDetailBannerController tied to
 * the item view's data binding. It keeps the source module of the last bound item so onAction can
 * report its exposure.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;

import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.productdetail.util.ProductDetailBannerController;

public class LunaSingleVideo extends RecyclerView.ViewHolder implements ProductDetailListener {
  public final ProductDetailBannerController moduleView;
  private LunaHomeModuleBean moduleBean;

  public LunaSingleVideo(@NonNull View itemView, EventTracker eventTracker) {
    super(itemView);
    // DataBindingUtil.bind needs the item view to come from a data-binding layout.
    moduleView = new ProductDetailBannerController(
        DataBindingUtil.bind(itemView), true, false, eventTracker);
  }

  @Override
  public void onAction() {
    moduleView.reportExposure(moduleBean);
  }

  public void bindVideo(ProductDetailResponse.FrontendVideoAndSourceData item,
      int index) {
    // The module is reset before the null check, so binding null clears the exposure data while
    // the controller keeps showing its previous video.
    moduleBean = item == null || item.sourceData == null ? null :
        item.sourceData.frontendSourceData;
    if (item == null) {
      return;
    }
    moduleView.updateFromData(item, item.videoList, index);
  }
}
