/*
 * Binds the view fields of ReviewsDetailsAct. The constructor looks up each id under a root view,
 * checks its type, stores it in the matching field, and routes clicks on btn_useful through a
 * debouncing listener to target.btn_useful(). unbind reverses this by nulling every field and
 * removing that click listener. A binding can be cleared only once.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;

public class ReviewsDetailsAct_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private ReviewsDetailsAct target;

  /**
   * Kept only so unbind can remove the click listener from the helpful button.
   */
  private View usefulButtonView;

  @UiThread
  public ReviewsDetailsAct_ViewBinding(ReviewsDetailsAct target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewsDetailsAct_ViewBinding(final ReviewsDetailsAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.riv_header = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.riv_header, "field 'riv_header'", ImageView.class);
    target.tv_reviews_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reviews_name, "field 'tv_reviews_name'", TextView.class);
    target.tv_reviews_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reviews_time, "field 'tv_reviews_time'", TextView.class);
    target.rb_reviews_grade = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_reviews_grade, "field 'rb_reviews_grade'", RatingBar.class);
    target.tv_reviews_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reviews_content, "field 'tv_reviews_content'", TextView.class);
    target.ll_photo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_reviews_detail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_reviews_detail, "field 'll_reviews_detail'", LinearLayout.class);
    // btn_useful is looked up once as a plain View and then cast, because the same view also
    // receives the click listener.
    View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_useful, "field 'btn_useful' and method 'btn_useful'");
    target.btn_useful = butterknife.internal.Utils.castView(view, R.id.btn_useful, "field 'btn_useful'", ReviewPraiseTextView.class);
    usefulButtonView = view;
    // The debouncing listener ignores clicks until it re-enables itself on a later main-thread
    // pass, so a quick double tap calls btn_useful() and the reload only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btn_useful();
      }
    });
    target.clReplyContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cl_reply_container,
        "field 'clReplyContainer'", ConstraintLayout.class);
    target.ivReplyIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_reply_icon, "field 'ivReplyIcon'", ImageView.class);
    target.tvReplyTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.tvReplyFrom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reply_from, "field 'tvReplyFrom'", TextView.class);
    target.tvReplyContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.quality_score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.quality_score, "field 'quality_score'", RatingBar.class);
    target.design_score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.design_score, "field 'design_score'", RatingBar.class);
    target.delivery_score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delivery_score, "field 'delivery_score'", RatingBar.class);
    target.sc_score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sc_score, "field 'sc_score'", RatingBar.class);
    // The four score labels are bound as plain View because the activity only changes their
    // visibility.
    target.quality_scoreLabel = butterknife.internal.Utils.findRequiredView(source, R.id.quality_score_label, "field 'quality_scoreLabel'");
    target.design_scoreLabel = butterknife.internal.Utils.findRequiredView(source, R.id.design_score_label, "field 'design_scoreLabel'");
    target.delivery_scoreLabel = butterknife.internal.Utils.findRequiredView(source, R.id.delivery_score_label, "field 'delivery_scoreLabel'");
    target.sc_scoreLabel = butterknife.internal.Utils.findRequiredView(source, R.id.sc_score_label, "field 'sc_scoreLabel'");
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'title'", TextView.class);
    target.optionLinearLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.optionLinearLayout, "field 'optionLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewsDetailsAct target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views bound above.
    target.riv_header = null;
    target.tv_reviews_name = null;
    target.tv_reviews_time = null;
    target.rb_reviews_grade = null;
    target.tv_reviews_content = null;
    target.ll_photo = null;
    target.ll_reviews_detail = null;
    target.btn_useful = null;
    target.clReplyContainer = null;
    target.ivReplyIcon = null;
    target.tvReplyTime = null;
    target.tvReplyFrom = null;
    target.tvReplyContent = null;
    target.quality_score = null;
    target.design_score = null;
    target.delivery_score = null;
    target.sc_score = null;
    target.quality_scoreLabel = null;
    target.design_scoreLabel = null;
    target.delivery_scoreLabel = null;
    target.sc_scoreLabel = null;
    target.title = null;
    target.optionLinearLayout = null;

    // Removing the listener means the stored button view no longer holds a handler that refers to
    // the activity.
    usefulButtonView.setOnClickListener(null);
    usefulButtonView = null;
  }
}
