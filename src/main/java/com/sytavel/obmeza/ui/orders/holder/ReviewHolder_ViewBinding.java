/*
 * Looks up each view of a review row inside the given root view and stores it into the matching
 * field of a ReviewHolder, and on unbind clears those fields again. The constructor does every
 * lookup at once, so a layout that lacks any listed id, or holds a view of another class under it,
 * fails at construction instead of at first use. unbind may run at most once per binding, and the
 * target reference it drops is what guards against a second call.
 */
package com.sytavel.obmeza.ui.orders.holder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;

public class ReviewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ReviewHolder target;
  
  /**
   * Must run on the main thread. Each lookup passes a description that ButterKnife puts into the
   * IllegalStateException it throws when the id is absent or the view found cannot be cast to the
   * requested class.
   */
  @UiThread
  public ReviewHolder_ViewBinding(ReviewHolder target, View source) {
    this.target = target;
    target.ll_need_review = Utils.findRequiredViewAsType(source, R.id.ll_need_review, "field 'll_need_review'", LinearLayout.class);
    target.rl_have_review = Utils.findRequiredViewAsType(source, R.id.rl_have_review, "field 'rl_have_review'", RelativeLayout.class);
    // Fetched without a type check, so any View subclass under this id is accepted.
    target.line_have_review = Utils.findRequiredView(source, R.id.line_have_review, "field 'line_have_review'");
    target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", RoundImageView.class);
    target.tv_product = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tv_product'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.riv_avatar_1 = Utils.findRequiredViewAsType(source, R.id.riv_avatar_1, "field 'riv_avatar_1'", RoundImageView.class);
    target.tv_product_1 = Utils.findRequiredViewAsType(source, R.id.tv_product_1, "field 'tv_product_1'", TextView.class);
    target.tv_detail_1 = Utils.findRequiredViewAsType(source, R.id.tv_detail_1, "field 'tv_detail_1'", TextView.class);
    // The id is spelled tv_orderId while the field is tv_orderid, so renaming the field means
    // changing this assignment and its description text together.
    target.tv_orderid = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderid'", TextView.class);
    target.view_have_review = Utils.findRequiredView(source, R.id.view_have_review, "field 'view_have_review'");
    target.mAddPictureContainer = Utils.findRequiredViewAsType(source, R.id.mAddPictureContainer, "field 'mAddPictureContainer'", RecyclerView.class);
    target.ll_share_to_and_chitchat_win = Utils.findRequiredViewAsType(source, R.id.ll_share_to_and_chitchat_win, "field 'll_share_to_and_chitchat_win'", LinearLayout.class);
    target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    target.et_review = Utils.findRequiredViewAsType(source, R.id.et_review, "field 'et_review'", EditText.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", RatingBar.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_post_word = Utils.findRequiredViewAsType(source, R.id.tv_post_word, "field 'tv_post_word'", TextView.class);
    target.ll_evaluate_delivery = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_delivery, "field 'll_evaluate_delivery'", LinearLayout.class);
    target.rb_delivery = Utils.findRequiredViewAsType(source, R.id.rb_delivery, "field 'rb_delivery'", RatingBar.class);
    target.ll_evaluate_delivery_items = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_delivery_items, "field 'll_evaluate_delivery_items'", LinearLayout.class);
    target.ll_evaluate_customer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_customer, "field 'll_evaluate_customer'", LinearLayout.class);
    target.rb_customer = Utils.findRequiredViewAsType(source, R.id.rb_customer, "field 'rb_customer'", RatingBar.class);
    target.ll_evaluate_customer_items = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_customer_items, "field 'll_evaluate_customer_items'", LinearLayout.class);
    // The six Button fields from here on are named in another spelling than their ids, for example
    // size_too_big feeds sizeTooBig.
    target.sizeOk = Utils.findRequiredViewAsType(source, R.id.size_ok, "field 'sizeOk'", Button.class);
    target.sizeTooBig = Utils.findRequiredViewAsType(source, R.id.size_too_big, "field 'sizeTooBig'", Button.class);
    target.sizeTooSmall = Utils.findRequiredViewAsType(source, R.id.size_too_small, "field 'sizeTooSmall'", Button.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", Button.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", Button.class);
    target.years = Utils.findRequiredViewAsType(source, R.id.years, "field 'years'", Button.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    ReviewHolder reviewHolder = this.target;
    // target is cleared first, so a second call finds null and reaches the exception below; every
    // field set in the constructor is nulled here, and a field added there needs a matching line
    // here.
    if (reviewHolder != null) {
      this.target = null;
      reviewHolder.ll_need_review = null;
      reviewHolder.rl_have_review = null;
      reviewHolder.line_have_review = null;
      reviewHolder.riv_avatar = null;
      reviewHolder.tv_product = null;
      reviewHolder.tv_detail = null;
      reviewHolder.riv_avatar_1 = null;
      reviewHolder.tv_product_1 = null;
      reviewHolder.tv_detail_1 = null;
      reviewHolder.tv_orderid = null;
      reviewHolder.view_have_review = null;
      reviewHolder.mAddPictureContainer = null;
      reviewHolder.ll_share_to_and_chitchat_win = null;
      reviewHolder.iv_check = null;
      reviewHolder.et_review = null;
      reviewHolder.score = null;
      reviewHolder.tv_submit = null;
      reviewHolder.tv_post_word = null;
      reviewHolder.ll_evaluate_delivery = null;
      reviewHolder.rb_delivery = null;
      reviewHolder.ll_evaluate_delivery_items = null;
      reviewHolder.ll_evaluate_customer = null;
      reviewHolder.rb_customer = null;
      reviewHolder.ll_evaluate_customer_items = null;
      reviewHolder.sizeOk = null;
      reviewHolder.sizeTooBig = null;
      reviewHolder.sizeTooSmall = null;
      reviewHolder.weight = null;
      reviewHolder.height = null;
      reviewHolder.years = null;
      return;
    } 
    // Reached only when unbind was already called on this binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
