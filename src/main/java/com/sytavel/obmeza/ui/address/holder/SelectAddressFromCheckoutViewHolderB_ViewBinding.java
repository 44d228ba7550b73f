/*
 * ButterKnife view binding for the checkout address row holder. The constructor looks up each of
 * the holder's eight view fields by id, and unbind nulls them again. Unlike the product card
 * binding, it registers no click listeners.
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

public class SelectAddressFromCheckoutViewHolderB_ViewBinding implements Unbinder {
  private SelectAddressFromCheckoutViewHolderB target;

  /**
   * Each lookup throws IllegalStateException if the id is missing from the source view or the view
   * has the wrong type, so the row layout must contain all eight ids.
   */
  @UiThread
  public SelectAddressFromCheckoutViewHolderB_ViewBinding(SelectAddressFromCheckoutViewHolderB target,
      View source) {
    this.target = target;

    target.ln_header_invalid_address = Utils.findRequiredViewAsType(source, R.id.ln_header_invalid_address, "field 'ln_header_invalid_address'", LinearLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_street_address = Utils.findRequiredViewAsType(source, R.id.tv_street_address, "field 'tv_street_address'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rl_address_detail = Utils.findRequiredViewAsType(source, R.id.rl_address_detail, "field 'rl_address_detail'", RelativeLayout.class);
    target.iv_selected_icon_b = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon_b, "field 'iv_selected_icon_b'", ImageView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
    target.iv_invalid_question_b = Utils.findRequiredViewAsType(source, R.id.iv_invalid_question_b, "field 'iv_invalid_question_b'", ImageView.class);
  }

  /**
   * Clears the target reference before nulling fields, so a second unbind call finds null and
   * throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectAddressFromCheckoutViewHolderB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ln_header_invalid_address = null;
    target.tv_username = null;
    target.tv_street_address = null;
    target.tv_state = null;
    target.rl_address_detail = null;
    target.iv_selected_icon_b = null;
    target.iv_arrow_right = null;
    target.iv_invalid_question_b = null;
  }
}
