/*
 * Connects ReviewPhotoActivity's annotated fields to views found in a source view, by default the
 * window's decor view. The constructor has to run after the layout is set, since each lookup
 * throws when its id is missing, and it installs debouncing click listeners on out_upon and
 * close_review that call the activity's onClick. unbind reverses this once, clearing every field
 * and listener, and throws on a second call.
 */
package com.sytavel.obmeza.ui.review.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.RtlViewPager;
import com.sytavel.obmeza.R;

public class ReviewPhotoActivity_ViewBinding implements Unbinder {
  private ReviewPhotoActivity target;

  private View outUponView;

  private View closeReviewView;

  @UiThread
  public ReviewPhotoActivity_ViewBinding(ReviewPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewPhotoActivity_ViewBinding(final ReviewPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", TextView.class);
    target.reviewPager = Utils.findRequiredViewAsType(source, R.id.review_pager, "field 'reviewPager'", RtlViewPager.class);
    view = Utils.findRequiredView(source, R.id.out_upon, "field 'outUpon' and method 'onClick'");
    target.outUpon = view;
    outUponView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_review, "field 'closeReview' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws with the field name if it is
    // not.
    target.closeReview = Utils.castView(view, R.id.close_review, "field 'closeReview'", ImageView.class);
    closeReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.allBack = Utils.findRequiredView(source, R.id.all_back, "field 'allBack'");
    target.bottomCover = Utils.findRequiredView(source, R.id.bottom_cover, "field 'bottomCover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTitle = null;
    target.reviewPager = null;
    target.outUpon = null;
    target.closeReview = null;
    target.allBack = null;
    target.bottomCover = null;

    // Removing the listeners releases their references to the activity.
    outUponView.setOnClickListener(null);
    outUponView = null;
    closeReviewView.setOnClickListener(null);
    closeReviewView = null;
  }
}
