/*
 * Binds the views and click handlers of the review list screen to fields of a ReviewListActivity,
 * either from the activity's own window or from a given root view. Four views (sort, filter, the
 * pop back view and the activity back view) get debouncing click listeners that all forward to
 * target.onClick, which must tell them apart by the view passed in. The binding keeps its own
 * references to those four views so unbind can detach their listeners after clearing the
 * activity's fields; unbind is valid once per binding.
 */
package com.sytavel.obmeza.ui.productdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.DrawerReviewsFilterView;

public class ReviewListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; nulled by unbind and used as the guard against a second unbind.
   */
  private ReviewListActivity target;
  
  /**
   * Views carrying a click listener of this binding, kept here because activity_back has no field
   * on the activity and could not otherwise be reached in unbind.
   */
  private View viewFilterReview;
  
  private View viewSortReview;
  
  private View viewPopBack;
  
  private View viewActivityBack;
  
  /**
   * Uses the window's decor view as the search root, so it must be called after the activity's
   * content view is set, or the first required lookup throws.
   */
  @UiThread
  public ReviewListActivity_ViewBinding(ReviewListActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  /**
   * Each required lookup throws IllegalStateException carrying the given description when the id
   * is absent; castView throws the same when the view found is not of the requested class.
   */
  @UiThread
  public ReviewListActivity_ViewBinding(final ReviewListActivity target, View source) {
    this.target = target;
    // The view is found once without a type, then cast for the field, so the same object serves as
    // the field value and as the host of the listener.
    View view = Utils.findRequiredView(source, R.id.sort_review, "field 'sortReview' and method 'onClick'");
    target.sortReview = Utils.castView(view, R.id.sort_review, "field 'sortReview'", LinearLayout.class);
    this.viewSortReview = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run on the main thread; that flag is shared by all such listeners, so a second
    // quick tap on any bound view calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.filter_review, "field 'filterReview' and method 'onClick'");
    target.filterReview = Utils.castView(view, R.id.filter_review, "field 'filterReview'", FrameLayout.class);
    this.viewFilterReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.reviewsTop = Utils.findRequiredViewAsType(source, R.id.reviews_top, "field 'reviewsTop'", LinearLayout.class);
    target.reviewsDrawer = Utils.findRequiredViewAsType(source, R.id.reviews_drawer, "field 'reviewsDrawer'", DrawerLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topHead = Utils.findRequiredViewAsType(source, R.id.top_head, "field 'topHead'", FrameLayout.class);
    target.drawerReviewsFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'drawerReviewsFilterView'", DrawerReviewsFilterView.class);
    target.reviewHeader = Utils.findRequiredViewAsType(source, R.id.review_head, "field 'reviewHeader'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.average_rating_bar, "field 'ratingBar'", RatingBar.class);
    target.reviewScore = Utils.findRequiredViewAsType(source, R.id.tv_review_score, "field 'reviewScore'", TextView.class);
    target.byPeople = Utils.findRequiredViewAsType(source, R.id.by_people, "field 'byPeople'", TextView.class);
    target.sortArrow = Utils.findRequiredViewAsType(source, R.id.sort_arrow, "field 'sortArrow'", ImageView.class);
    target.sortArrowUp = Utils.findRequiredViewAsType(source, R.id.sort_arrow_up, "field 'sortArrowUp'", ImageView.class);
    target.sortHeader = Utils.findRequiredViewAsType(source, R.id.sort_header, "field 'sortHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pop_back, "field 'popBack' and method 'onClick'");
    // popBack is stored as a plain View without a cast, so any view type under pop_back is
    // accepted.
    target.popBack = view;
    this.viewPopBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.clTitle2 = Utils.findRequiredViewAsType(source, R.id.cl_title2, "field 'clTitle2'", ConstraintLayout.class);
    target.tvRatingNum2 = Utils.findRequiredViewAsType(source, R.id.tv_rating_num2, "field 'tvRatingNum2'", TextView.class);
    target.newRatingBar2 = Utils.findRequiredViewAsType(source, R.id.rating_bar2, "field 'newRatingBar2'", RatingBar.class);
    target.tvSmallPercent2 = Utils.findRequiredViewAsType(source, R.id.tv_small_percent2, "field 'tvSmallPercent2'", TextView.class);
    target.progressSmall2 = Utils.findRequiredViewAsType(source, R.id.progress_small2, "field 'progressSmall2'", ProgressBar.class);
    target.tvSmall2 = Utils.findRequiredViewAsType(source, R.id.tv_small2, "field 'tvSmall2'", TextView.class);
    target.tvTruePercent2 = Utils.findRequiredViewAsType(source, R.id.tv_true_percent2, "field 'tvTruePercent2'", TextView.class);
    target.progressTrue2 = Utils.findRequiredViewAsType(source, R.id.progress_true2, "field 'progressTrue2'", ProgressBar.class);
    target.tvTrue2 = Utils.findRequiredViewAsType(source, R.id.tv_true2, "field 'tvTrue2'", TextView.class);
    target.tvLargePercent2 = Utils.findRequiredViewAsType(source, R.id.tv_large_percent2, "field 'tvLargePercent2'", TextView.class);
    target.progressLarge2 = Utils.findRequiredViewAsType(source, R.id.progress_large2, "field 'progressLarge2'", ProgressBar.class);
    target.tvLarge2 = Utils.findRequiredViewAsType(source, R.id.tv_large2, "field 'tvLarge2'", TextView.class);
    // Bound only for its click, so the activity has no field for it and viewActivityBack is the
    // only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
    this.viewActivityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }
  
  /**
   * Clears the activity's fields, then removes each click listener before dropping the view
   * reference, since those listeners capture the activity and would keep it reachable from the
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReviewListActivity reviewListActivity = this.target;
    if (reviewListActivity != null) {
      // Clearing target before anything else makes any later call fall through to the exception at
      // the end.
      this.target = null;
      reviewListActivity.sortReview = null;
      reviewListActivity.filterReview = null;
      reviewListActivity.reviewsTop = null;
      reviewListActivity.reviewsDrawer = null;
      reviewListActivity.title = null;
      reviewListActivity.topHead = null;
      reviewListActivity.drawerReviewsFilterView = null;
      reviewListActivity.reviewHeader = null;
      reviewListActivity.ratingBar = null;
      reviewListActivity.reviewScore = null;
      reviewListActivity.byPeople = null;
      reviewListActivity.sortArrow = null;
      reviewListActivity.sortArrowUp = null;
      reviewListActivity.sortHeader = null;
      reviewListActivity.popBack = null;
      reviewListActivity.clTitle2 = null;
      reviewListActivity.tvRatingNum2 = null;
      reviewListActivity.newRatingBar2 = null;
      reviewListActivity.tvSmallPercent2 = null;
      reviewListActivity.progressSmall2 = null;
      reviewListActivity.tvSmall2 = null;
      reviewListActivity.tvTruePercent2 = null;
      reviewListActivity.progressTrue2 = null;
      reviewListActivity.tvTrue2 = null;
      reviewListActivity.tvLargePercent2 = null;
      reviewListActivity.progressLarge2 = null;
      reviewListActivity.tvLarge2 = null;
      // These four references are non-null here because the constructor either sets all of them or
      // throws.
      this.viewSortReview.setOnClickListener(null);
      this.viewSortReview = null;
      this.viewFilterReview.setOnClickListener(null);
      this.viewFilterReview = null;
      this.viewPopBack.setOnClickListener(null);
      this.viewPopBack = null;
      this.viewActivityBack.setOnClickListener(null);
      this.viewActivityBack = null;
      return;
    } 
    // Reached only when unbind already ran on this binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
