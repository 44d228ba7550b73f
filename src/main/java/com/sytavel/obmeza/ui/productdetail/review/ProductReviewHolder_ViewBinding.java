/*
 * Looks up each view of one product review item by resource id and stores it in the matching field
 * of a ProductReviewHolder, then sets those fields back to null on unbind. All lookups happen at
 * once in the constructor against the given root view, so the holder can use its fields only
 * between construction and unbind. Unbind releases the holder and nulls every field it set, so a
 * binding can be unbound only once: a second call throws.
 */
package com.sytavel.obmeza.ui.productdetail.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class ProductReviewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ProductReviewHolder target;

  /**
   * Must run on the main thread; source must be the root of the review item layout holding every
   * id below, or construction stops at the first one missing.
   */
  @UiThread
  public ProductReviewHolder_ViewBinding(ProductReviewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when the id is not found under source or the
    // view is not of the given class; the quoted text names the field in that message.
    target.circleHead = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'circleHead'", ImageView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_review_username, "field 'tv_author'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // vg_imgs is typed as LinearLayout, so the view with this id in the layout must be a
    // LinearLayout or a subclass of it.
    target.vg_imgs = Utils.findRequiredViewAsType(source, R.id.vg_img, "field 'vg_imgs'", LinearLayout.class);
    target.btn_praise = Utils.findRequiredViewAsType(source, R.id.btn_praise, "field 'btn_praise'", ReviewPraiseTextView.class);
    target.rel_official = Utils.findRequiredViewAsType(source, R.id.rel_official, "field 'rel_official'", RelativeLayout.class);
    target.tv_official_say = Utils.findRequiredViewAsType(source, R.id.tv_official_say, "field 'tv_official_say'", TextView.class);
    target.optionText = Utils.findRequiredViewAsType(source, R.id.optionText, "field 'optionText'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    target.translateContainer = Utils.findRequiredViewAsType(source, R.id.translate_container, "field 'translateContainer'", ConstraintLayout.class);
    target.closeTranslate = Utils.findRequiredViewAsType(source, R.id.close_translate, "field 'closeTranslate'", ImageView.class);
    target.translateText = Utils.findRequiredViewAsType(source, R.id.translate_text, "field 'translateText'", TextView.class);
    target.translateLanguage = Utils.findRequiredViewAsType(source, R.id.translate_language, "field 'translateLanguage'", TextView.class);
    target.tvFit = Utils.findRequiredViewAsType(source, R.id.tv_fit, "field 'tvFit'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvFakeWeight = Utils.findRequiredViewAsType(source, R.id.tv_fake_weight, "field 'tvFakeWeight'", TextView.class);
    target.tvTrueWeight = Utils.findRequiredViewAsType(source, R.id.tv_true_weight, "field 'tvTrueWeight'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.clReplyContainer = Utils.findRequiredViewAsType(source, R.id.cl_reply_container, "field 'clReplyContainer'", ConstraintLayout.class);
    target.ivReplyIcon = Utils.findRequiredViewAsType(source, R.id.iv_reply_icon, "field 'ivReplyIcon'", ImageView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.tvReplyFrom = Utils.findRequiredViewAsType(source, R.id.tv_reply_from, "field 'tvReplyFrom'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.translateTitle = Utils.findRequiredViewAsType(source, R.id.translate_title, "field 'translateTitle'", TextView.class);
    target.reviewMore = Utils.findRequiredViewAsType(source, R.id.review_more, "field 'reviewMore'", ImageView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", PatStateButton.class);
  }

  /**
   * Subclasses that override unbind must call this version, since it is the one that clears the
   * holder's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local and clears the field before nulling the views, so the holder
    // is still reachable here while any later unbind sees null and throws.
    ProductReviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, in the same order, so the holder keeps no view
    // references after unbinding.
    target.circleHead = null;
    target.tv_author = null;
    target.tv_date = null;
    target.tv_content = null;
    target.vg_imgs = null;
    target.btn_praise = null;
    target.rel_official = null;
    target.tv_official_say = null;
    target.optionText = null;
    target.tvTranslate = null;
    target.translateContainer = null;
    target.closeTranslate = null;
    target.translateText = null;
    target.translateLanguage = null;
    target.tvFit = null;
    target.tvHeight = null;
    target.tvFakeWeight = null;
    target.tvTrueWeight = null;
    target.ratingBar = null;
    target.clReplyContainer = null;
    target.ivReplyIcon = null;
    target.tvReplyTime = null;
    target.tvReplyFrom = null;
    target.tvReplyContent = null;
    target.tv_title = null;
    target.translateTitle = null;
    target.reviewMore = null;
    target.userLevel = null;
  }
}
