/*
 * Home-feed holder that inflates the product detail CPSC layout and shows only what that layout
 * itself contains.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class ProductDetailCPSCHolder extends BasicViewHolder<ModuleInfo<Carousel>> {

  public ProductDetailCPSCHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_product_detail_cpsc, parent,
        false));
  }

  /**
   * Binding is empty, so the module info passed in is never applied to the views.
   */
  @Override
  public void onBindViewHolder(int position, final ModuleInfo<Carousel> info) {

  }
}
