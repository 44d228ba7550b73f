/*
 * Wires a ReviewViewHolder to its layout by looking up each view by resource id and storing it in
 * the holder's matching field, then clears those fields again on unbind. The constructor runs on
 * the UI thread against the inflated row. Every lookup is required, so a missing id or a view of
 * the wrong class fails when the binding is built rather than later. The binding keeps only the
 * target reference, and unbind nulls it first so that a second call can be detected.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.FrameLayout;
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

public class ReviewViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until unbind and null afterwards, which
   * is the marker unbind checks.
   */
  private ReviewViewHolder target;

  @UiThread
  public ReviewViewHolder_ViewBinding(ReviewViewHolder target, View source) {
    this.target = target;

    // ButterKnife's required lookup searches source for the id and throws IllegalStateException
    // naming the quoted field if the id is absent. It then casts to the given class and fails the
    // same way on a mismatch. The quoted text only feeds those messages.
    target.circle_iv = Utils.findRequiredViewAsType(source, R.id.circle_head, "field 'circle_iv'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_review_username, "field 'tv_author'", TextView.class);
    target.vg_imgs = Utils.findRequiredViewAsType(source, R.id.vg_img, "field 'vg_imgs'", LinearLayout.class);
    target.btn_praise = Utils.findRequiredViewAsType(source, R.id.btn_praise, "field 'btn_praise'", ReviewPraiseTextView.class);
    target.rel_official = Utils.findRequiredViewAsType(source, R.id.rel_official, "field 'rel_official'", RelativeLayout.class);
    target.tv_official_say = Utils.findRequiredViewAsType(source, R.id.tv_official_say, "field 'tv_official_say'", TextView.class);
    target.review_head = Utils.findRequiredViewAsType(source, R.id.review_head, "field 'review_head'", LinearLayout.class);
    target.average_rating_bar = Utils.findRequiredViewAsType(source, R.id.average_rating_bar, "field 'average_rating_bar'", RatingBar.class);
    target.tv_review_score = Utils.findRequiredViewAsType(source, R.id.tv_review_score, "field 'tv_review_score'", TextView.class);
    target.by_people = Utils.findRequiredViewAsType(source, R.id.by_people, "field 'by_people'", TextView.class);
    // The header spacer is looked up without a type check because the field only needs a plain
    // View.
    target.headerSpace = Utils.findRequiredView(source, R.id.header_space, "field 'headerSpace'");
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort_review, "field 'sort'", LinearLayout.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter_review, "field 'filter'", FrameLayout.class);
    target.sortArrow = Utils.findRequiredViewAsType(source, R.id.sort_arrow, "field 'sortArrow'", ImageView.class);
    target.sortHeader = Utils.findRequiredViewAsType(source, R.id.sort_header, "field 'sortHeader'", LinearLayout.class);
    target.sortArrowUp = Utils.findRequiredViewAsType(source, R.id.sort_arrow_up, "field 'sortArrowUp'", ImageView.class);
    target.optionText = Utils.findRequiredViewAsType(source, R.id.optionText, "field 'optionText'", TextView.class);
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    // The cast is to the AndroidX ConstraintLayout, so the layout must declare that same class for
    // the lookup to succeed.
    target.translateContainer = Utils.findRequiredViewAsType(source, R.id.translate_container, "field 'translateContainer'", ConstraintLayout.class);
    target.closeTranslate = Utils.findRequiredViewAsType(source, R.id.close_translate, "field 'closeTranslate'", ImageView.class);
    target.translateText = Utils.findRequiredViewAsType(source, R.id.translate_text, "field 'translateText'", TextView.class);
    target.translateLanguage = Utils.findRequiredViewAsType(source, R.id.translate_language, "field 'translateLanguage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the holder's fields are cleared, working from the
    // local copy for the rest of the method.
    this.target = null;

    // Nulls every field set in the constructor, in the same order. A field added there must be
    // added here too.
    target.circle_iv = null;
    target.ratingBar = null;
    target.tv_date = null;
    target.tv_content = null;
    target.tv_author = null;
    target.vg_imgs = null;
    target.btn_praise = null;
    target.rel_official = null;
    target.tv_official_say = null;
    target.review_head = null;
    target.average_rating_bar = null;
    target.tv_review_score = null;
    target.by_people = null;
    target.headerSpace = null;
    target.sort = null;
    target.filter = null;
    target.sortArrow = null;
    target.sortHeader = null;
    target.sortArrowUp = null;
    target.optionText = null;
    target.tvTranslate = null;
    target.translateContainer = null;
    target.closeTranslate = null;
    target.translateText = null;
    target.translateLanguage = null;
  }
}
