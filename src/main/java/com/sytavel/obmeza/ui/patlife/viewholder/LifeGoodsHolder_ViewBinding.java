/*
 * Finds the goods card's four views by ID in the item view and assigns them to the holder. unbind
 * nulls them again, and a second call is rejected.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LifeGoodsHolder_ViewBinding implements Unbinder {
  private LifeGoodsHolder target;

  @UiThread
  public LifeGoodsHolder_ViewBinding(LifeGoodsHolder target, View source) {
    this.target = target;

    // goods_back must be a FrameLayout. The holder also casts this view's layout params to
    // RecyclerView.LayoutParams.
    target.goodsBack = Utils.findRequiredViewAsType(source, R.id.goods_back, "field 'goodsBack'", FrameLayout.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageFilterView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeGoodsHolder target = this.target;
    // unbind throws on a repeat call, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsBack = null;
    target.goodsImg = null;
    target.goodsPrice = null;
    target.goodsName = null;
  }
}
