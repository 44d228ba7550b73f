/*
 * Looks up the six views of the checkout address row by id and assigns them to the
 * SellectAddressFromCheckoutViewHolder's fields, then nulls them on unbind. Every lookup is
 * required and type-checked, so the layout must contain each id with a compatible view class.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SellectAddressFromCheckoutViewHolder_ViewBinding implements Unbinder {
  private SellectAddressFromCheckoutViewHolder target;

  /**
   * Must run on the UI thread once the row view exists. A missing id or a wrong view class throws
   * IllegalStateException here, naming the quoted field.
   */
  @UiThread
  public SellectAddressFromCheckoutViewHolder_ViewBinding(SellectAddressFromCheckoutViewHolder target,
      View source) {
    this.target = target;

    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_street_address = Utils.findRequiredViewAsType(source, R.id.tv_street_address, "field 'tv_street_address'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rl_address_detail = Utils.findRequiredViewAsType(source, R.id.rl_address_detail, "field 'rl_address_detail'", RelativeLayout.class);
    target.iv_selected_icon = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon, "field 'iv_selected_icon'", ImageView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellectAddressFromCheckoutViewHolder target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor; keep both lists in step when adding
    // views.
    target.tv_username = null;
    target.tv_street_address = null;
    target.tv_state = null;
    target.rl_address_detail = null;
    target.iv_selected_icon = null;
    target.iv_arrow_right = null;
  }
}
