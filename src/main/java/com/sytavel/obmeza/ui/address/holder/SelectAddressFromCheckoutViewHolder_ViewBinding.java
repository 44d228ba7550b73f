/*
 * Connects each of the checkout holder's twelve @BindView fields to its view inside the inflated
 * row, and unbind clears them again. Each lookup is a required one, so a missing id, or a view of
 * the wrong type, fails at construction instead of leaving a null field. The out-of-range text and
 * icon are not bound here, because the holder's constructor finds them itself.
 */
package com.sytavel.obmeza.ui.address.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SelectAddressFromCheckoutViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private SelectAddressFromCheckoutViewHolder target;

  @UiThread
  public SelectAddressFromCheckoutViewHolder_ViewBinding(SelectAddressFromCheckoutViewHolder target,
      View source) {
    this.target = target;

    // The description string is used in the error message when the id is not found in source or
    // the view is not a LinearLayout.
    target.ln_header_invalid_address = Utils.findRequiredViewAsType(source, R.id.ln_header_invalid_address, "field 'ln_header_invalid_address'", LinearLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_street_address = Utils.findRequiredViewAsType(source, R.id.tv_street_address, "field 'tv_street_address'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    // Looked up as a plain View, which matches the holder declaring this field as View.
    target.rl_address_detail = Utils.findRequiredView(source, R.id.rl_address_detail, "field 'rl_address_detail'");
    target.iv_selected_icon_b = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon_b, "field 'iv_selected_icon_b'", ImageView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
    target.iv_invalid_question_b = Utils.findRequiredViewAsType(source, R.id.iv_invalid_question_b, "field 'iv_invalid_question_b'", ImageView.class);
    target.mBottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'mBottomDivider'");
      target.out_of_delivery_divider1 = Utils.findRequiredView(source, R.id.out_of_delivery_divider1, "field 'out_of_delivery_divider1'");
      // The id out_of_delivery_divider2 fills the field named out_of_delivery_divider12.
      target.out_of_delivery_divider12 = Utils.findRequiredView(source, R.id.out_of_delivery_divider2, "field 'out_of_delivery_divider12'");
      target.tv_out_of_delivery = Utils.findRequiredViewAsType(source, R.id.tv_out_of_delivery, "field 'tv_out_of_delivery'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressFromCheckoutViewHolder target = this.target;
    // A second unbind call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so this object no longer refers to the holder.
    this.target = null;

    target.ln_header_invalid_address = null;
    target.tv_username = null;
    target.tv_street_address = null;
    target.tv_state = null;
    target.rl_address_detail = null;
    target.iv_selected_icon_b = null;
    target.iv_arrow_right = null;
    target.iv_invalid_question_b = null;
    target.mBottomDivider = null;
      target.out_of_delivery_divider1 = null;
      target.out_of_delivery_divider12 = null;
      target.tv_out_of_delivery = null;
  }
}
