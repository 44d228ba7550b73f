/*
 * Fills ReviewPhotoFragment's view fields with views looked up by id in a source view, and
 * attaches debouncing click listeners to nine of them, all routed to the fragment's onClick. The
 * constructor finds each required view, stores it on the target and, for clickable ones, keeps a
 * private reference here as well. unbind reverses this once: it nulls the target's fields,
 * detaches every listener and drops the held views. A second unbind throws because target is
 * already null.
 */
package com.sytavel.obmeza.ui.review.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class ReviewPhotoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ReviewPhotoFragment target;

  /**
   * Each view that received a listener is kept here so unbind can detach it, including the
   * close-translate view, which has no field on the target.
   */
  private View tvTranslateView;

  private View translateLanguageView;

  private View praiseView;

  private View upOnPutView;

  private View outLikeView;

  private View toStartView;

  private View toEndView;

  private View reportMoreView;

  private View closeTranslateView;

  /**
   * Must run on the UI thread; source is the root searched for every id, and each description
   * string appears in the error Butter Knife raises when a view is missing or of the wrong type.
   */
  @UiThread
  public ReviewPhotoFragment_ViewBinding(final ReviewPhotoFragment target, View source) {
    this.target = target;

    View view;
    target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'bottomTitle'", TextView.class);
    target.reviewImgList = Utils.findRequiredViewAsType(source, R.id.review_img_list, "field 'reviewImgList'", RecyclerView.class);
    target.reviewAvatar = Utils.findRequiredViewAsType(source, R.id.review_avatar, "field 'reviewAvatar'", ImageView.class);
    target.reviewName = Utils.findRequiredViewAsType(source, R.id.review_name, "field 'reviewName'", TextView.class);
    target.reviewTime = Utils.findRequiredViewAsType(source, R.id.review_time, "field 'reviewTime'", TextView.class);
    target.reviewSize = Utils.findRequiredViewAsType(source, R.id.review_size, "field 'reviewSize'", TextView.class);
    target.reviewTitle = Utils.findRequiredViewAsType(source, R.id.review_title, "field 'reviewTitle'", TextView.class);
    target.reviewContent = Utils.findRequiredViewAsType(source, R.id.review_content, "field 'reviewContent'", TextView.class);
    // Clickable views are found once as a plain View and then cast for the target field, so the
    // stored view and the one given the listener are the same instance.
    view = Utils.findRequiredView(source, R.id.tv_translate, "field 'tvTranslate' and method 'onClick'");
    target.tvTranslate = Utils.castView(view, R.id.tv_translate, "field 'tvTranslate'", TextView.class);
    tvTranslateView = view;
    // The debouncing listener drops taps that follow each other too quickly; every listener calls
    // the same onClick with the clicked view, so onClick must tell the views apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.translateContainer = Utils.findRequiredViewAsType(source, R.id.translate_container, "field 'translateContainer'", ConstraintLayout.class);
    target.translateTitle = Utils.findRequiredViewAsType(source, R.id.translate_title, "field 'translateTitle'", TextView.class);
    target.translateText = Utils.findRequiredViewAsType(source, R.id.translate_text, "field 'translateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.translate_language, "field 'translateLanguage' and method 'onClick'");
    target.translateLanguage = Utils.castView(view, R.id.translate_language, "field 'translateLanguage'", TextView.class);
    translateLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFit = Utils.findRequiredViewAsType(source, R.id.tv_fit, "field 'tvFit'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvFakeWeight = Utils.findRequiredViewAsType(source, R.id.tv_fake_weight, "field 'tvFakeWeight'", TextView.class);
    target.tvTrueWeight = Utils.findRequiredViewAsType(source, R.id.tv_true_weight, "field 'tvTrueWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_praise, "field 'btnPraise' and method 'onClick'");
    target.btnPraise = Utils.castView(view, R.id.btn_praise, "field 'btnPraise'", ReviewPraiseTextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgPager = Utils.findRequiredViewAsType(source, R.id.img_pager, "field 'imgPager'", ViewPager2.class);
    target.scrollOut = Utils.findRequiredViewAsType(source, R.id.scroll_out, "field 'scrollOut'", NestedScrollView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    // upOnPut is stored without a cast, so its field only needs to accept a plain View.
    view = Utils.findRequiredView(source, R.id.up_on_put, "field 'upOnPut' and method 'onClick'");
    target.upOnPut = view;
    upOnPutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_like, "field 'outLike' and method 'onClick'");
    target.outLike = Utils.castView(view, R.id.out_like, "field 'outLike'", ImageView.class);
    outLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_start_page, "field 'toStart' and method 'onClick'");
    target.toStart = Utils.castView(view, R.id.to_start_page, "field 'toStart'", ImageView.class);
    toStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_end_page, "field 'toEnd' and method 'onClick'");
    target.toEnd = Utils.castView(view, R.id.to_end_page, "field 'toEnd'", ImageView.class);
    toEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pullUp = Utils.findRequiredViewAsType(source, R.id.pull_up, "field 'pullUp'", ImageView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", PatStateButton.class);
    // bottomBack is looked up without a type check and gets no listener.
    target.bottomBack = Utils.findRequiredView(source, R.id.bottom_back, "field 'bottomBack'");
    view = Utils.findRequiredView(source, R.id.report_more, "field 'reportMore' and method 'onClick'");
    target.reportMore = Utils.castView(view, R.id.report_more, "field 'reportMore'", ImageView.class);
    reportMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the listener is bound here; this local reference is the only one the binding keeps to
    // this view.
    view = Utils.findRequiredView(source, R.id.close_translate, "method 'onClick'");
    closeTranslateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reading and clearing target first makes a second call fail with IllegalStateException before
   * any field or listener is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReviewPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTitle = null;
    target.reviewImgList = null;
    target.reviewAvatar = null;
    target.reviewName = null;
    target.reviewTime = null;
    target.reviewSize = null;
    target.reviewTitle = null;
    target.reviewContent = null;
    target.tvTranslate = null;
    target.translateContainer = null;
    target.translateTitle = null;
    target.translateText = null;
    target.translateLanguage = null;
    target.tvFit = null;
    target.tvHeight = null;
    target.tvFakeWeight = null;
    target.tvTrueWeight = null;
    target.btnPraise = null;
    target.imgPager = null;
    target.scrollOut = null;
    target.ratingBar = null;
    target.upOnPut = null;
    target.outLike = null;
    target.toStart = null;
    target.toEnd = null;
    target.pullUp = null;
    target.userLevel = null;
    target.bottomBack = null;
    target.reportMore = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the fragment.
    tvTranslateView.setOnClickListener(null);
    tvTranslateView = null;
    translateLanguageView.setOnClickListener(null);
    translateLanguageView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    upOnPutView.setOnClickListener(null);
    upOnPutView = null;
    outLikeView.setOnClickListener(null);
    outLikeView = null;
    toStartView.setOnClickListener(null);
    toStartView = null;
    toEndView.setOnClickListener(null);
    toEndView = null;
    reportMoreView.setOnClickListener(null);
    reportMoreView = null;
    closeTranslateView.setOnClickListener(null);
    closeTranslateView = null;
  }
}
