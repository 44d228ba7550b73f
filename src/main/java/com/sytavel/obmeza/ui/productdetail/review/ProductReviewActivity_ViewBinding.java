/*
 * Attaches the review screen's views to fields of ProductReviewActivity and later detaches them.
 * The constructor looks up every id under one root view, casts each view to its field's type and
 * stores it on the activity. It also gives the sort and filter frames click listeners that forward
 * to the activity's onClick. unbind reverses this: it nulls every bound field and removes both
 * listeners, and it may run only once per binding.
 */
package com.sytavel.obmeza.ui.productdetail.review;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.CommonHeaderView;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.productdetail.review.view.ReviewSortView;
import com.sytavel.obmeza.ui.view.DrawerReviewsFilterView;

public class ProductReviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it first and uses null to reject a second call.
   */
  private ProductReviewActivity target;

  /**
   * Kept only so unbind can detach the listener; the same view is also stored in
   * target.sortReview, which unbind nulls.
   */
  private View sortReviewView;

  private View filterReviewView;

  @UiThread
  public ProductReviewActivity_ViewBinding(ProductReviewActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductReviewActivity_ViewBinding(final ProductReviewActivity target, View source) {
    this.target = target;

    // Lookups run top to bottom; a missing id or a wrong view type throws at that point, leaving
    // every later field unassigned.
    target.tvRatingNum = Utils.findRequiredViewAsType(source, R.id.tv_rating_num, "field 'tvRatingNum'", TextView.class);
    target.newRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'newRatingBar'", RatingBar.class);
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
    target.tvSmallPercent = Utils.findRequiredViewAsType(source, R.id.tv_small_percent, "field 'tvSmallPercent'", TextView.class);
    target.progressSmall = Utils.findRequiredViewAsType(source, R.id.progress_small, "field 'progressSmall'", ProgressBar.class);
    target.tvSmall = Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'tvSmall'", TextView.class);
    target.tvTruePercent = Utils.findRequiredViewAsType(source, R.id.tv_true_percent, "field 'tvTruePercent'", TextView.class);
    target.progressTrue = Utils.findRequiredViewAsType(source, R.id.progress_true, "field 'progressTrue'", ProgressBar.class);
    target.tvTrue = Utils.findRequiredViewAsType(source, R.id.tv_true, "field 'tvTrue'", TextView.class);
    target.tvLargePercent = Utils.findRequiredViewAsType(source, R.id.tv_large_percent, "field 'tvLargePercent'", TextView.class);
    target.progressLarge = Utils.findRequiredViewAsType(source, R.id.progress_large, "field 'progressLarge'", ProgressBar.class);
    target.tvLarge = Utils.findRequiredViewAsType(source, R.id.tv_large, "field 'tvLarge'", TextView.class);
    View view;
    // The raw view is kept in a local so the same instance can be cast into the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.sort_review, "field 'sortReview' and method 'onClick'");
    target.sortReview = Utils.castView(view, R.id.sort_review, "field 'sortReview'", FrameLayout.class);
    sortReviewView = view;
    // The sort and filter frames both call the same target.onClick, which must tell them apart by
    // the clicked view; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_review, "field 'filterReview' and method 'onClick'");
    target.filterReview = Utils.castView(view, R.id.filter_review, "field 'filterReview'", FrameLayout.class);
    filterReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.reviewsDrawer = Utils.findRequiredViewAsType(source, R.id.review_drawer, "field 'reviewsDrawer'", DrawerLayout.class);
    target.drawerReviewsFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'drawerReviewsFilterView'", DrawerReviewsFilterView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.review_without_size_percent_rating_bar, "field 'ratingBar'", RatingBar.class);
    target.reviewScore = Utils.findRequiredViewAsType(source, R.id.review_without_size_percent_score, "field 'reviewScore'", TextView.class);
    target.byPeople = Utils.findRequiredViewAsType(source, R.id.by_people, "field 'byPeople'", TextView.class);
    target.sortHeader = Utils.findRequiredViewAsType(source, R.id.sort_header, "field 'sortHeader'", LinearLayout.class);
    // Bound as a plain View, so no type check is made here.
    target.reviewHeader = Utils.findRequiredView(source, R.id.review_bar, "field 'reviewHeader'");
    target.reviewList = Utils.findRequiredViewAsType(source, R.id.review_list, "field 'reviewList'", LoadMoreRecyclerView.class);
    target.outRefresh = Utils.findRequiredViewAsType(source, R.id.out_refresh, "field 'outRefresh'", SwipeRefreshLayout.class);
    target.reviewSort = Utils.findRequiredViewAsType(source, R.id.review_sort, "field 'reviewSort'", ReviewSortView.class);
    target.reviewImgList = Utils.findRequiredViewAsType(source, R.id.review_img_list, "field 'reviewImgList'", RecyclerView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.review_header, "field 'header'", CommonHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.tvRatingNum = null;
    target.newRatingBar = null;
    target.clTitle = null;
    target.tvSmallPercent = null;
    target.progressSmall = null;
    target.tvSmall = null;
    target.tvTruePercent = null;
    target.progressTrue = null;
    target.tvTrue = null;
    target.tvLargePercent = null;
    target.progressLarge = null;
    target.tvLarge = null;
    target.sortReview = null;
    target.filterReview = null;
    target.reviewsDrawer = null;
    target.drawerReviewsFilterView = null;
    target.ratingBar = null;
    target.reviewScore = null;
    target.byPeople = null;
    target.sortHeader = null;
    target.reviewHeader = null;
    target.reviewList = null;
    target.outRefresh = null;
    target.reviewSort = null;
    target.reviewImgList = null;
    target.imgTitle = null;
    target.header = null;

    // Removing the listeners drops the anonymous classes that hold the activity. These views are
    // non-null here because a failed lookup throws before the constructor finishes.
    sortReviewView.setOnClickListener(null);
    sortReviewView = null;
    filterReviewView.setOnClickListener(null);
    filterReviewView = null;
  }
}
