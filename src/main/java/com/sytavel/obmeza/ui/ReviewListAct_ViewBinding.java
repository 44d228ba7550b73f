package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.sytavel.obmeza.ui.view.DrawerReviewsFilterView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ReviewListAct_ViewBinding implements Unbinder {
  private ReviewListAct target;

  private View activityBackView;
  private View filterReviewView;
  private View sortReviewView;
  private View popBackView;

  @UiThread
  public ReviewListAct_ViewBinding(ReviewListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewListAct_ViewBinding(final ReviewListAct target, View source) {
    this.target = target;

    View view;
    target.reviewsDrawer = Utils.findRequiredViewAsType(source, R.id.reviews_drawer, "field 'reviewsDrawer'", DrawerLayout.class);
    target.reviewsTop = Utils.findRequiredViewAsType(source, R.id.reviews_top, "field 'reviewsTop'", LinearLayout.class);
    target.topHead = Utils.findRequiredViewAsType(source, R.id.top_head, "field 'topHead'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_review, "field 'filterReview' and method 'onClick'");
    target.filterReview = Utils.castView(view, R.id.filter_review, "field 'filterReview'", FrameLayout.class);
    filterReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.byPeople = Utils.findRequiredViewAsType(source, R.id.by_people, "field 'byPeople'", TextView.class);
    target.reviewScore = Utils.findRequiredViewAsType(source, R.id.review_score, "field 'reviewScore'", TextView.class);
    target.drawerReviewsFilterView = Utils.findRequiredViewAsType(source, R.id.drawer_reviews_filter_view, "field 'drawerReviewsFilterView'", DrawerReviewsFilterView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.reviewHeader = Utils.findRequiredViewAsType(source, R.id.review_header, "field 'reviewHeader'", LinearLayout.class);
    target.sortHeader = Utils.findRequiredViewAsType(source, R.id.sort_header, "field 'sortHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sort_review, "field 'sortReview' and method 'onClick'");
    target.sortReview = Utils.castView(view, R.id.sort_review, "field 'sortReview'", LinearLayout.class);
    sortReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sortArrow = Utils.findRequiredViewAsType(source, R.id.sort_arrow, "field 'sortArrow'", ImageView.class);
    target.sortArrowUp = Utils.findRequiredViewAsType(source, R.id.sort_arrow_up, "field 'sortArrowUp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pop_back, "field 'popBack' and method 'onClick'");
    target.popBack = view;
    popBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewsDrawer = null;
    target.reviewsTop = null;
    target.topHead = null;
    target.filterReview = null;
    target.title = null;
    target.byPeople = null;
    target.reviewScore = null;
    target.drawerReviewsFilterView = null;
    target.ratingBar = null;
    target.reviewHeader = null;
    target.sortHeader = null;
    target.sortReview = null;
    target.sortArrow = null;
    target.sortArrowUp = null;
    target.popBack = null;

    activityBackView.setOnClickListener(null);
    activityBackView = null;
    filterReviewView.setOnClickListener(null);
    filterReviewView = null;
    sortReviewView.setOnClickListener(null);
    sortReviewView = null;
    popBackView.setOnClickListener(null);
    popBackView = null;
  }
}
