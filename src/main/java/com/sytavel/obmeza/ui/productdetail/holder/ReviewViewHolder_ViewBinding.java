/*
 * Connects ReviewViewHolder to its inflated row by looking up each annotated view by id and
 * assigning it to the matching field. The constructor must run before the holder binds data,
 * because onBindViewHolder reads these fields directly. unbind is the reverse: it forgets the
 * holder and nulls every field it set, and it may be called only once.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

/**
 * Implements ButterKnife's Unbinder so the owner can release the holder's views through one call.
 */
public class ReviewViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private ReviewViewHolder target;

  /**
   * Must run on the UI thread, since it reads the view tree of source, the row inflated in
   * ReviewViewHolder's constructor.
   */
  @UiThread
  public ReviewViewHolder_ViewBinding(ReviewViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or the view has another type, so a layout change that drops or retypes a view
    // fails here rather than as a null in onBindViewHolder.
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
    // headerSpace is declared as a plain View, so it needs only findRequiredView, with no type
    // check.
    target.headerSpace = Utils.findRequiredView(source, R.id.header_space, "field 'headerSpace'");
    target.sort = Utils.findRequiredViewAsType(source, R.id.sort_review, "field 'sort'", LinearLayout.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter_review, "field 'filter'", FrameLayout.class);
    target.sortArrow = Utils.findRequiredViewAsType(source, R.id.sort_arrow, "field 'sortArrow'", ImageView.class);
    target.sortHeader = Utils.findRequiredViewAsType(source, R.id.sort_header, "field 'sortHeader'", LinearLayout.class);
    target.sortArrowUp = Utils.findRequiredViewAsType(source, R.id.sort_arrow_up, "field 'sortArrowUp'", ImageView.class);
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
    // The summary block views that follow are required too, so ir_review_show must contain them
    // even in modes that keep them hidden.
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.tvRatingNum = Utils.findRequiredViewAsType(source, R.id.tv_rating_num, "field 'tvRatingNum'", TextView.class);
    target.newRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar2, "field 'newRatingBar'", RatingBar.class);
    target.tvSmallPercent = Utils.findRequiredViewAsType(source, R.id.tv_small_percent, "field 'tvSmallPercent'", TextView.class);
    target.progressSmall = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'progressSmall'", ProgressBar.class);
    target.tvSmall = Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'tvSmall'", TextView.class);
    target.tvTruePercent = Utils.findRequiredViewAsType(source, R.id.tv_true_percent, "field 'tvTruePercent'", TextView.class);
    target.progressTrue = Utils.findRequiredViewAsType(source, R.id.progress_true, "field 'progressTrue'", ProgressBar.class);
    target.tvTrue = Utils.findRequiredViewAsType(source, R.id.tv_true, "field 'tvTrue'", TextView.class);
    target.tvLargePercent = Utils.findRequiredViewAsType(source, R.id.tv_large_percent, "field 'tvLargePercent'", TextView.class);
    target.progressLarge = Utils.findRequiredViewAsType(source, R.id.progress_large, "field 'progressLarge'", ProgressBar.class);
    target.tvLarge = Utils.findRequiredViewAsType(source, R.id.tv_large, "field 'tvLarge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the state counts as cleared at
    // once.
    this.target = null;

    // Setting every field to null lets the row's views be released; the holder must not bind data
    // after this, because onBindViewHolder would then read null views.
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
    target.tvFit = null;
    target.tvHeight = null;
    target.tvFakeWeight = null;
    target.tvTrueWeight = null;
    target.clTitle = null;
    target.tvRatingNum = null;
    target.newRatingBar = null;
    target.tvSmallPercent = null;
    target.progressSmall = null;
    target.tvSmall = null;
    target.tvTruePercent = null;
    target.progressTrue = null;
    target.tvTrue = null;
    target.tvLargePercent = null;
    target.progressLarge = null;
    target.tvLarge = null;
  }
}
