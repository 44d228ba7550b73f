/*
 * Shows a title row on the product detail page by delegating all drawing to a LunaTitleHolder2
 * built around the binding's label and container. It remembers the bound item's source data so
 * onAction can report its exposure, so bind must run before onAction or exposure is reported with
 * null.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;

import com.sytavel.obmeza.bean.LunaTitleBean;
import com.sytavel.obmeza.databinding.AbstractLinearTextBinding;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaTitleHolder2;

public class LunaProductTitleHolder extends RecyclerView.ViewHolder implements ProductDetailListener {

  public final LunaTitleHolder2 moduleView;
  private LunaHomeModuleBean moduleBean;

  public LunaProductTitleHolder(AbstractLinearTextBinding binding, EventTracker eventTracker) {
    super(binding.getRoot());
    moduleView = new LunaTitleHolder2(itemView.getContext(), itemView, binding.label, binding.container,eventTracker);
  }

  @Override
  public void onAction() {
    moduleView.exposure(moduleBean);
  }

  public void bind(LunaTitleBean item) {
    // A null item clears the stored module, so a recycled holder never reports the previous row.
    moduleBean = item == null ? null : item.frontendSourceData;
    moduleView.bindTitle(item);
  }
}
