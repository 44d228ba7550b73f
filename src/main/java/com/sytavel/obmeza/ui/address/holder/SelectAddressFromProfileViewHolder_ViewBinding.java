/*
 * Connects each of the profile holder's thirteen @BindView fields to its view inside the inflated
 * row, and unbind clears them again. Each lookup is a required one, so a missing id, or a view of
 * the wrong type, fails at construction instead of leaving a null field. Among them is btn_switch,
 * which must be a PatSwitch.
 */
package com.sytavel.obmeza.ui.address.holder;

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
import com.obmeza.lib_patui.widget.button.PatSwitch;

public class SelectAddressFromProfileViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private SelectAddressFromProfileViewHolder target;

  @UiThread
  public SelectAddressFromProfileViewHolder_ViewBinding(SelectAddressFromProfileViewHolder target,
      View source) {
    this.target = target;

    // The description string is used in the error message when the id is not found in source or
    // the view has a different type.
    target.ln_header_invalid_address = Utils.findRequiredViewAsType(source, R.id.ln_header_invalid_address, "field 'ln_header_invalid_address'", LinearLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_street_address = Utils.findRequiredViewAsType(source, R.id.tv_street_address, "field 'tv_street_address'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rl_address_detail = Utils.findRequiredViewAsType(source, R.id.rl_address_detail, "field 'rl_address_detail'", RelativeLayout.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
    target.iv_invalid_question = Utils.findRequiredViewAsType(source, R.id.iv_invalid_question, "field 'iv_invalid_question'", ImageView.class);
    // Looked up as a plain View, which matches the holder declaring mBottomDivider as View.
    target.mBottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'mBottomDivider'");
    target.ll_default = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'll_default'", LinearLayout.class);
    target.rl_default = Utils.findRequiredViewAsType(source, R.id.rl_default, "field 'rl_default'", RelativeLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", ImageView.class);
    target.iv_default = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'iv_default'", ImageView.class);
    // The cast target is PatSwitch, the type the holder declares for this field, so a different
    // view class under this id fails here.
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", PatSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressFromProfileViewHolder target = this.target;
    // A second unbind call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this object no longer refers to the holder.
    this.target = null;

    target.ln_header_invalid_address = null;
    target.tv_username = null;
    target.tv_street_address = null;
    target.tv_state = null;
    target.rl_address_detail = null;
    target.iv_arrow_right = null;
    target.iv_invalid_question = null;
    target.mBottomDivider = null;
    target.ll_default = null;
    target.rl_default = null;
    target.tv_delete = null;
    target.iv_default = null;
    target.btn_switch = null;
  }
}
