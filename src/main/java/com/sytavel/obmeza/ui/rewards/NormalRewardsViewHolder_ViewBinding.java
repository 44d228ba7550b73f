/*
 * Connects a NormalRewardsViewHolder's view fields to views inside the given source view by
 * resource id, and unbind clears those fields again. Some field names differ from their ids:
 * tv_voucher_name is read from tv_voucher_content, and tv_voucher_validity from tv_voucher_point.
 */
package com.sytavel.obmeza.ui.rewards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class NormalRewardsViewHolder_ViewBinding implements Unbinder {
  private NormalRewardsViewHolder target;

  @UiThread
  public NormalRewardsViewHolder_ViewBinding(NormalRewardsViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is missing or the view has
    // another type, and the quoted field name appears in that error.
    target.tv_voucher_name = Utils.findRequiredViewAsType(source, R.id.tv_voucher_content, "field 'tv_voucher_name'", TextView.class);
    target.tv_voucher_value = Utils.findRequiredViewAsType(source, R.id.tv_voucher_value, "field 'tv_voucher_value'", TextView.class);
    target.tv_voucher_validity = Utils.findRequiredViewAsType(source, R.id.tv_voucher_point, "field 'tv_voucher_validity'", TextView.class);
    target.ivMembership = Utils.findRequiredViewAsType(source, R.id.iv_membership, "field 'ivMembership'", ImageView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tv_voucher_used_tips_container = Utils.findRequiredViewAsType(source, R.id.voucher_used_tips_container, "field 'tv_voucher_used_tips_container'", ViewGroup.class);
    target.tv_voucher_used_tips = Utils.findRequiredViewAsType(source, R.id.tv_voucher_used_tips, "field 'tv_voucher_used_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second call to unbind throws IllegalStateException
    // instead of running again.
    NormalRewardsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_voucher_name = null;
    target.tv_voucher_value = null;
    target.tv_voucher_validity = null;
    target.ivMembership = null;
    target.tvAction = null;
    target.tv_voucher_used_tips_container = null;
    target.tv_voucher_used_tips = null;
  }
}
