/*
 * Finds each view a ProductReviewsLunaHolder uses by resource id in the given row view, stores it
 * in the holder's same-named field, and clears those fields on unbind. Unlike
 * ProductReviewsHolder's binding, it needs the four size views tv_fit, tv_height, tv_fake_weight
 * and tv_true_weight. It also binds clSizeText to cl_size_text and has no translation or reply
 * views.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class ProductReviewsLunaHolder_ViewBinding implements Unbinder {
  private ProductReviewsLunaHolder target;

  /**
   * Runs on the UI thread. Any missing id or wrong view class throws at once and names the field
   * from the quoted text, so the layout must contain all sixteen views.
   */
  @UiThread
  public ProductReviewsLunaHolder_ViewBinding(ProductReviewsLunaHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", TextView.class);
    target.userRating = Utils.findRequiredViewAsType(source, R.id.cur_user_rating, "field 'userRating'", RatingBar.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.specification = Utils.findRequiredViewAsType(source, R.id.specification, "field 'specification'", TextView.class);
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.btnPraise = Utils.findRequiredViewAsType(source, R.id.btn_praise, "field 'btnPraise'", ReviewPraiseTextView.class);
    target.tvFit = Utils.findRequiredViewAsType(source, R.id.tv_fit, "field 'tvFit'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    // Both weight views must exist even though initSizeText leaves at most one of them visible.
    target.tvFakeWeight = Utils.findRequiredViewAsType(source, R.id.tv_fake_weight, "field 'tvFakeWeight'", TextView.class);
    target.tvTrueWeight = Utils.findRequiredViewAsType(source, R.id.tv_true_weight, "field 'tvTrueWeight'", TextView.class);
    target.outView = Utils.findRequiredViewAsType(source, R.id.out_view, "field 'outView'", ConstraintLayout.class);
    target.reportMore = Utils.findRequiredViewAsType(source, R.id.report_more, "field 'reportMore'", ImageView.class);
    target.clSizeText = Utils.findRequiredViewAsType(source, R.id.cl_size_text, "field 'clSizeText'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", PatStateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReviewsLunaHolder target = this.target;
    // The target reference marks the binding as live, so clearing it first makes a repeated unbind
    // throw instead of nulling the fields twice. @CallSuper obliges any overriding subclass to
    // call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickName = null;
    target.userRating = null;
    target.date = null;
    target.specification = null;
    target.commentTitle = null;
    target.content = null;
    target.btnPraise = null;
    target.tvFit = null;
    target.tvHeight = null;
    target.tvFakeWeight = null;
    target.tvTrueWeight = null;
    target.outView = null;
    target.reportMore = null;
    target.clSizeText = null;
    target.userLevel = null;
  }
}
