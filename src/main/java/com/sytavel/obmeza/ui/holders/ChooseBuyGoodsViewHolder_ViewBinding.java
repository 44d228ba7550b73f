/*
 * Assigns the five view fields of a ChooseBuyGoodsViewHolder from views found by id under source,
 * and nulls them again on unbind. Each lookup needs a view of the given type. The target reference
 * is dropped first, so a repeated unbind throws IllegalStateException instead of running twice.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ChooseBuyGoodsViewHolder_ViewBinding implements Unbinder {
  private ChooseBuyGoodsViewHolder target;

  @UiThread
  public ChooseBuyGoodsViewHolder_ViewBinding(ChooseBuyGoodsViewHolder target, View source) {
    this.target = target;

    target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBuyGoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv_avatar = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_price = null;
    target.iv_select = null;
  }
}
