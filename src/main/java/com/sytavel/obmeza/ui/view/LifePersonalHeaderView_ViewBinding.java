/*
 * Binds each annotated field and click handler of LifePersonalHeaderView to views looked up by id
 * under a root view, and undoes that in unbind. The constructor looks up every required view and
 * casts it to its field type. For clickable ids it installs a DebouncingOnClickListener that calls
 * the matching header method. Each clickable view is also kept in a private field so unbind can
 * detach its listener. Binding must run after the layout is inflated, and unbind may be called
 * only once.
 */
package com.sytavel.obmeza.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.RingProgressBar;

import pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews.RoundImageView;

public class LifePersonalHeaderView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already undone.
   */
  private LifePersonalHeaderView target;

  /**
   * This and the following view fields exist so unbind can remove each listener. None is read
   * anywhere else.
   */
  private android.view.View tvFollowingCountView;

  private android.view.View tvFollowersCountView;

  private android.view.View tvLikedCountView;

  private android.view.View btnFollowView;

  private android.view.View tvLikedView;

  private android.view.View tvFollowingView;

  private android.view.View tvFollowersView;

  private android.view.View flPostsView;

  private android.view.View flLikesView;

  @UiThread
  public LifePersonalHeaderView_ViewBinding(LifePersonalHeaderView target) {
    // Uses the header itself as the search root. This works because the header inflates its layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public LifePersonalHeaderView_ViewBinding(final LifePersonalHeaderView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // string names the field in that error.
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", RoundImageView.class);
    target.mIvIspatpat = Utils.findRequiredViewAsType(source, R.id.iv_ispatpat, "field 'mIvIspatpat'", AppCompatImageView.class);
    // The following count is both a field and a click target, so it is found once, cast
    // separately, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_following_count, "field 'mTvFollowingCount' and method 'onGroupFollowingClicked'");
    target.mTvFollowingCount = Utils.castView(view, R.id.tv_following_count, "field 'mTvFollowingCount'", AppCompatTextView.class);
    tvFollowingCountView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so a quick double tap does not start two list screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupFollowingClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followers_count, "field 'mTvFollowersCount' and method 'onGroupFollowersClicked'");
    target.mTvFollowersCount = Utils.castView(view, R.id.tv_followers_count, "field 'mTvFollowersCount'", AppCompatTextView.class);
    tvFollowersCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupFollowersClicked(v);
      }
    });
    // Both the liked count and its label route to onGroupLikedClicked, which ignores the tap.
    view = Utils.findRequiredView(source, R.id.tv_liked_count, "field 'mTvLikedCount' and method 'onGroupLikedClicked'");
    target.mTvLikedCount = Utils.castView(view, R.id.tv_liked_count, "field 'mTvLikedCount'", AppCompatTextView.class);
    tvLikedCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupLikedClicked();
      }
    });
    // onBtnFollowClicked takes no view argument, so the listener drops v.
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onBtnFollowClicked'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnFollowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_liked, "field 'mTvLiked' and method 'onGroupLikedClicked'");
    target.mTvLiked = Utils.castView(view, R.id.tv_liked, "field 'mTvLiked'", AppCompatTextView.class);
    tvLikedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupLikedClicked();
      }
    });
    // The views below are fields only, with no click handlers, so none of them is kept for unbind.
    target.mTvPosts = Utils.findRequiredViewAsType(source, R.id.tv_posts, "field 'mTvPosts'", TextView.class);
    target.mPostsUnderlined = Utils.findRequiredView(source, R.id.posts_underlined, "field 'mPostsUnderlined'");
    target.mTvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'mTvLikes'", TextView.class);
    target.mLikesUnderlined = Utils.findRequiredView(source, R.id.likes_underlined, "field 'mLikesUnderlined'");
    target.mGroupListTypes = Utils.findRequiredViewAsType(source, R.id.group_list_types, "field 'mGroupListTypes'", Group.class);
    target.uploadContainer = Utils.findRequiredViewAsType(source, R.id.upload_container, "field 'uploadContainer'", FrameLayout.class);
    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'uploadImg'", ImageFilterView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", RingProgressBar.class);
    // The label next to a count has no field. It is looked up only to share the count's handler,
    // so the message names just the method.
    view = Utils.findRequiredView(source, R.id.tv_following, "method 'onGroupFollowingClicked'");
    tvFollowingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupFollowingClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followers, "method 'onGroupFollowersClicked'");
    tvFollowersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupFollowersClicked(v);
      }
    });
    // The tab containers switch tabs through onPostsClicked and onLikesClicked, which ignore taps
    // on the tab already selected.
    view = Utils.findRequiredView(source, R.id.fl_posts, "method 'onPostsClicked'");
    flPostsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_likes, "method 'onLikesClicked'");
    flLikesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LifePersonalHeaderView target = this.target;
    // A second unbind throws instead of running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the header's view references. Any header method that touches them
    // afterwards would throw NullPointerException.
    target.mIvPortrait = null;
    target.mIvIspatpat = null;
    target.mTvFollowingCount = null;
    target.mTvFollowersCount = null;
    target.mTvLikedCount = null;
    target.mBtnFollow = null;
    target.mTvLiked = null;
    target.mTvPosts = null;
    target.mPostsUnderlined = null;
    target.mTvLikes = null;
    target.mLikesUnderlined = null;
    target.mGroupListTypes = null;
    target.uploadContainer = null;
    target.uploadImg = null;
    target.uploadProgress = null;

    // Each anonymous listener captured target, so removing it breaks the link from the view back
    // to the header.
    tvFollowingCountView.setOnClickListener(null);
    tvFollowingCountView = null;
    tvFollowersCountView.setOnClickListener(null);
    tvFollowersCountView = null;
    tvLikedCountView.setOnClickListener(null);
    tvLikedCountView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
    tvLikedView.setOnClickListener(null);
    tvLikedView = null;
    tvFollowingView.setOnClickListener(null);
    tvFollowingView = null;
    tvFollowersView.setOnClickListener(null);
    tvFollowersView = null;
    flPostsView.setOnClickListener(null);
    flPostsView = null;
    flLikesView.setOnClickListener(null);
    flLikesView = null;
  }
}
