/*
 * Looks up the product row's four views by ID in the item view and assigns them to the holder.
 * unbind nulls them again, and it can run only once.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ChooseProductHolder_ViewBinding implements Unbinder {
  private ChooseProductHolder target;

  @UiThread
  public ChooseProductHolder_ViewBinding(ChooseProductHolder target, View source) {
    this.target = target;

    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageFilterView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    // The view with ID iv_select is stored in goodsSelect; the field name and the view ID differ.
    target.goodsSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'goodsSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseProductHolder target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.goodsSelect = null;
  }
}
