/*
 * Renders one category Node as an avatar image, a name and an optional sub-name, and forwards row
 * clicks to the adapter's item listener. Exposure reporting reads the Nodes for a whole position
 * range from the adapter, not only this holder's item.
 */
package com.sytavel.obmeza.ui.homecategory.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.databinding.AvatarHeaderBinding;
import com.sytavel.obmeza.utils.StringUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;

public class CategoryItemHolder extends BaseBindingHolder<Node, AvatarHeaderBinding> {
  public CategoryItemHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.category_recycle_item_category, exposureMgr);
  }

  @Override
  public void exposureHolder(int start, int end) {
    // extras is reused, so it is cleared first to keep earlier ranges from being sent again. The
    // range is inclusive: start 2 and end 4 read positions 2, 3 and 4. Nodes that share a page
    // position id overwrite one another.
    extras.clear();
    if (item == null) return;
    Node cNode;
    for (int i = start; i <= end; i++) {
      cNode = adapter.getValue(i);
      if (cNode != null) {
        extras.put(cNode.getPagePositionId(), cNode.getPagePositionContent());
      }
    }
    exposureMgr.trackMapWithPrefix(extras);
  }

  @Override
  protected void onBindView() {
    if(item == null) return;
    String avatarPic = item.getIcon();
    ImageLoaderManager.getInstance()
      .loadWithPlaceholder(context,binding.avatarView, avatarPic, ViewUtils.designDpToPx(80));
    binding.subtitleView.setText(item.getName());
    // Without a sub-name the title is set to GONE rather than blanked, so it takes no layout
    // space.
    if(!StringUtils.isEmpty(item.getSub_name())){
      binding.titleView.setVisibility(View.VISIBLE);
      binding.titleView.setText(item.getSub_name());
    } else {
      binding.titleView.setVisibility(View.GONE);
    }
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (adapter.getOnItemClickListener() != null) {
          adapter.getOnItemClickListener().onItemClick(position,item,"");
        }
      }
    });
  }
}
