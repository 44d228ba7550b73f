/*
 * Shows one long product description image at the screen width minus a 36 design-dp margin,
 * keeping the image's aspect ratio. Callers use showLongPic, and onBindViewHolder does nothing.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.DetailExpansionContentBean;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

public class ProductLongPicHolder extends BasicViewHolder<ModuleInfo<DetailExpansionContentBean>> {

  @BindView(R.id.product_long_pic)
  ImageView productLongPic;

  public ProductLongPicHolder(ViewGroup parent) {
    super(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_product_long_pic, parent, false));
  }

  /**
   * Scales the source height by the ratio of available width to source width. With 1000 px
   * available and a 500 by 1500 image, the view is 3000 px tall.
   */
  private float calcImageHeight(float width, float height) {
    return (ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(36.0F)) * height
        / width;
  }

  @Override
  public void onBindViewHolder(int position, ModuleInfo<DetailExpansionContentBean> item) {

  }

  public void showLongPic(DetailExpansionContentBean item) {
    if (item == null) {
      return;
    }
    FrameLayout.LayoutParams picParams = (FrameLayout.LayoutParams) productLongPic
        .getLayoutParams();
    picParams.height = (int) calcImageHeight(item.getImage_width(), item.getImage_length());
    // Only the last image gets a 16 design-dp bottom margin. Other images are reset to 0 because
    // holders are recycled.
    if (item.isLast()){
      picParams.bottomMargin= ViewUtils.designDpToPx(16.0F);
    } else {
      picParams.bottomMargin = 0;
    }
    productLongPic.setLayoutParams(picParams);
    // The load width matches the width used to compute the height, so the image fills the sized
    // view.
    ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), productLongPic,
        item.getUrl(), ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(36.0F));
  }
}
