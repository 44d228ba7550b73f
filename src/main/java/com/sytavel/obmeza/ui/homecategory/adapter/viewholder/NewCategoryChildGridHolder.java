/*
 * Fills one grid cell for a child Node with its name and icon, and sends taps on the root view to
 * the adapter's item listener. It reports the page-position ids and content for a visible position
 * range to the EventTracker.
 */
package com.sytavel.obmeza.ui.homecategory.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.databinding.ImageFilterTextBinding;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;

public class NewCategoryChildGridHolder extends BaseBindingHolder<Node, ImageFilterTextBinding> {

  public NewCategoryChildGridHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.item_new_second_grid_child, exposureMgr);
  }

  @Override
  public void exposureHolder(int start, int end) {
    // The map is reused and cleared before each report. Positions start through end are read
    // inclusively and null entries are skipped.
    extras.clear();
    if (item == null) return;
    Node son;
    for (int i = start; i <= end; i++) {
      son = adapter.getValue(i);

      if (son != null) {
        extras.put(son.getPagePositionId(), son.getPagePositionContent());
      }
    }
    exposureMgr.trackMapWithPrefix(extras);
  }

  @Override
  protected void onBindView() {
    // Requires a non-null item, because the name and icon are read here without a check.
    binding.textView.setText(item.getName());
    ImageLoaderManager.getInstance()
        .loadWithPlaceholder(context, binding.imageView, item.getIcon(), ViewUtils.designDpToPx(75));
    binding.getRoot().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          if (adapter.getOnItemClickListener() != null) {
            adapter.getOnItemClickListener().onItemClick(position,item,"");
          }
      }
    });
  }
}
