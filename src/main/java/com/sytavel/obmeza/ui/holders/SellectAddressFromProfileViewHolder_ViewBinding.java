/*
 * Looks up the ten views of the profile address row by id and stores them in the
 * SellectAddressFromProfileViewHolder's fields, then nulls them on unbind. Every lookup is
 * required and type-checked. The layout must therefore provide each id with a compatible class,
 * including the delete and default controls the holder passes to setClick.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SellectAddressFromProfileViewHolder_ViewBinding implements Unbinder {
  private SellectAddressFromProfileViewHolder target;

  /**
   * Must run on the UI thread against the inflated row. A missing id or a class mismatch throws
   * IllegalStateException naming the quoted field.
   */
  @UiThread
  public SellectAddressFromProfileViewHolder_ViewBinding(SellectAddressFromProfileViewHolder target,
      View source) {
    this.target = target;

    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_street_address = Utils.findRequiredViewAsType(source, R.id.tv_street_address, "field 'tv_street_address'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rl_address_detail = Utils.findRequiredViewAsType(source, R.id.rl_address_detail, "field 'rl_address_detail'", RelativeLayout.class);
    target.ll_default = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'll_default'", LinearLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tv_default'", TextView.class);
    target.rl_default = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rl_default'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellectAddressFromProfileViewHolder target = this.target;
    // Detects a repeated unbind: target is null after the first call, so the second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all ten fields assigned in the constructor; a new binding there needs a matching line
    // here.
    target.tv_username = null;
    target.tv_street_address = null;
    target.tv_state = null;
    target.rl_address_detail = null;
    target.ll_default = null;
    target.tv_delete = null;
    target.iv_default = null;
    target.iv_arrow_right = null;
    target.tv_default = null;
    target.rl_default = null;
  }
}
