/*
 * Wires a ProductReviewsHolder to the views of one review row and later releases them, following
 * the ButterKnife Unbinder contract. The constructor finds each view by resource id inside the
 * given source view and stores it in the matching field of the target holder, so those fields can
 * be used only after construction finishes. unbind reverses this by nulling the same fields. The
 * stored target reference also marks whether the binding is still live.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

/**
 * Holds the holder that was bound so unbind can clear that same holder; it becomes null once
 * unbind has run.
 */
public class ProductReviewsHolder_ViewBinding implements Unbinder {
  private ProductReviewsHolder target;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing from source or the view is
   * not of the stated class, and the quoted field text appears in that error. A layout that lacks
   * any of these ids therefore fails here, not later at first use.
   */
  @UiThread
  public ProductReviewsHolder_ViewBinding(ProductReviewsHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", TextView.class);
    target.userRating = Utils.findRequiredViewAsType(source, R.id.cur_user_rating, "field 'userRating'", RatingBar.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.specification = Utils.findRequiredViewAsType(source, R.id.specification, "field 'specification'", TextView.class);
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.translateContainer = Utils.findRequiredViewAsType(source, R.id.translate_container, "field 'translateContainer'", ConstraintLayout.class);
    target.closeTranslate = Utils.findRequiredViewAsType(source, R.id.close_translate, "field 'closeTranslate'", ImageView.class);
    target.translateTitle = Utils.findRequiredViewAsType(source, R.id.translate_title, "field 'translateTitle'", TextView.class);
    target.translateText = Utils.findRequiredViewAsType(source, R.id.translate_text, "field 'translateText'", TextView.class);
    target.translateLanguage = Utils.findRequiredViewAsType(source, R.id.translate_language, "field 'translateLanguage'", TextView.class);
    target.reviewImgs = Utils.findRequiredViewAsType(source, R.id.review_imgs, "field 'reviewImgs'", RecyclerView.class);
    target.btnPraise = Utils.findRequiredViewAsType(source, R.id.btn_praise, "field 'btnPraise'", ReviewPraiseTextView.class);
    target.outView = Utils.findRequiredViewAsType(source, R.id.out_view, "field 'outView'", ConstraintLayout.class);
    target.reportMore = Utils.findRequiredViewAsType(source, R.id.report_more, "field 'reportMore'", ImageView.class);
    // The size text field is bound to cl_size_text_1 here, not to the cl_size_text id that the
    // Luna holder's binding uses, so the two holders expect different layouts for this field.
    target.clSizeText = Utils.findRequiredViewAsType(source, R.id.cl_size_text_1, "field 'clSizeText'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", PatStateButton.class);
    // The reply container, icon, time, author and content views are required as well, so every
    // layout given to this holder must contain the reply section even if it is hidden later.
    target.clReplyContainer = Utils.findRequiredViewAsType(source, R.id.cl_reply_container, "field 'clReplyContainer'", ConstraintLayout.class);
    target.ivReplyIcon = Utils.findRequiredViewAsType(source, R.id.iv_reply_icon, "field 'ivReplyIcon'", ImageView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.tvReplyFrom = Utils.findRequiredViewAsType(source, R.id.tv_reply_from, "field 'tvReplyFrom'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReviewsHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    // @CallSuper requires any subclass override to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the holder's references to the views while the holder object
    // itself may still be referenced; the order of these assignments does not matter.
    target.avatar = null;
    target.nickName = null;
    target.userRating = null;
    target.date = null;
    target.specification = null;
    target.commentTitle = null;
    target.content = null;
    target.tvTranslate = null;
    target.translateContainer = null;
    target.closeTranslate = null;
    target.translateTitle = null;
    target.translateText = null;
    target.translateLanguage = null;
    target.reviewImgs = null;
    target.btnPraise = null;
    target.outView = null;
    target.reportMore = null;
    target.clSizeText = null;
    target.userLevel = null;
    target.clReplyContainer = null;
    target.ivReplyIcon = null;
    target.tvReplyTime = null;
    target.tvReplyFrom = null;
    target.tvReplyContent = null;
  }
}
