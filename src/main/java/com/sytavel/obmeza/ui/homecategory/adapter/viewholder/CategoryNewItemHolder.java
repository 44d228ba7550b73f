/*
 * Binds one category Node into a row with an icon, a name and an optional sub-name, and sends
 * clicks to the adapter's listener. Once the sub-name's visibility is settled, the name's maximum
 * width is worked out from the screen width so the name leaves room for the sub-name. Exposure of
 * a visible position range goes to the EventTracker.
 */
package com.sytavel.obmeza.ui.homecategory.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseBindingHolder;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.databinding.ImageFilterBinding;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.StringUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;

public class CategoryNewItemHolder extends BaseBindingHolder<Node, ImageFilterBinding> {

  public CategoryNewItemHolder(Context context, EventTracker exposureMgr) {
    super(context, R.layout.item_new_home_category, exposureMgr);
  }

  @Override
  public void exposureHolder(int start, int end) {
    // Cleared first because extras is reused; the loop covers start to end inclusive and skips
    // null Nodes.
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
    if (item == null)
      return;
    //分类图标头像的渲染
    String avatarPic = item.getIcon();
    ImageLoaderManager.getInstance()
      .loadWithPlaceholder(context,
          binding.avatar, avatarPic, ViewUtils.designDpToPx(53));
    binding.subtitle.setText(item.getName());
    if(!StringUtils.isEmpty(item.getSub_name())){
      binding.title.setVisibility(View.VISIBLE);
      binding.title.setText(item.getSub_name());
    } else {
      binding.title.setVisibility(View.GONE);
    }

    // Must run after the title visibility above has been set, because calcTitleMaxWidth branches
    // on it and measures the title's current text.
    binding.subtitle.setMaxWidth(calcTitleMaxWidth());

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (adapter.getOnItemClickListener() != null) {
          adapter.getOnItemClickListener().onItemClick(position,item,"");
        }
      }
    });
  }

  // Screen width minus the fixed margins and, when shown, the sub-name width
  public int calcTitleMaxWidth(){
    // Example: if designDpToPx(137) gives 400 on a 1080 px screen, a hidden title leaves 680. A
    // visible title measuring 200 with designDpToPx(13) at 40 leaves 680 - 200 - 40 = 440.
    int screenWidth = ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(137);
    if (binding.title.getVisibility() == View.GONE){
      return screenWidth;
    }
    return screenWidth - Util.measureTextViewSize(binding.title, false) - ViewUtils.designDpToPx(13);
  }
}
