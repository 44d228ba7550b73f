/*
 * Looks up the personal-profile views of a LifPersonalAct by resource id, stores them in the
 * activity's fields, and attaches debounced click listeners that forward taps to the activity's
 * handlers. The two-argument constructor does every lookup and all the wiring in one pass. unbind
 * reverses that work by nulling the activity's fields and detaching each listener it added. Every
 * view given a listener is also kept in one of this object's own view fields, because unbind still
 * needs it after the target's fields are cleared.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.RoundImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.RingProgressBar;

public class LifPersonalAct_ViewBinding implements Unbinder {
  /**
   * The activity being populated; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private LifPersonalAct target;

  /**
   * References to the views that got click listeners, held only so unbind can detach them.
   */
  private View viewFollowingCount;

  private View viewFollowersCount;

  private View viewBtnFollow;

  private View viewLikes;

  private View viewPosts;

  private View viewFollowing;

  private View viewFollowers;

  /**
   * Uses the window's decor view as the search root, so the whole window is searched; the content
   * view must already be set, or the required lookups fail.
   */
  @UiThread
  public LifPersonalAct_ViewBinding(LifPersonalAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifPersonalAct_ViewBinding(final LifPersonalAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, if the id is absent or the view is not of the given class.
    target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", RoundImageView.class);
    target.mIvIspatpat = Utils.findRequiredViewAsType(source, R.id.iv_ispatpat, "field 'mIvIspatpat'", AppCompatImageView.class);
    // A view that is both a field and a click target is found once, then cast, so the same
    // instance is stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_following_count, "field 'mTvFollowingCount' and method 'onGroupFollowingClicked'");
    target.mTvFollowingCount = Utils.castView(view, R.id.tv_following_count, "field 'mTvFollowingCount'", AppCompatTextView.class);
    viewFollowingCount = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; the anonymous listener captures
    // target, which is why unbind removes it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so the handler can tell this count apart from the
        // tv_following label, which shares the same handler.
        target.onGroupFollowingClicked(v);
      }
    });
    // Mirrors the following-count wiring; the tv_followers label below routes to the same
    // onGroupFollowersClicked.
    view = Utils.findRequiredView(source, R.id.tv_followers_count, "field 'mTvFollowersCount' and method 'onGroupFollowersClicked'");
    target.mTvFollowersCount = Utils.castView(view, R.id.tv_followers_count, "field 'mTvFollowersCount'", AppCompatTextView.class);
    viewFollowersCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupFollowersClicked(v);
      }
    });
    target.mTvLikedCount = Utils.findRequiredViewAsType(source, R.id.tv_liked_count, "field 'mTvLikedCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onBtnFollowClicked'");
    target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onBtnFollowClicked takes no argument, so the clicked view is dropped here.
        target.onBtnFollowClicked();
      }
    });
    target.mTvLiked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'mTvLiked'", AppCompatTextView.class);
    target.mTvPosts = Utils.findRequiredViewAsType(source, R.id.tv_posts, "field 'mTvPosts'", TextView.class);
    // The underline views are bound as plain View with no cast, so any view type is accepted for
    // these ids.
    target.mPostsUnderlined = Utils.findRequiredView(source, R.id.posts_underlined, "field 'mPostsUnderlined'");
    target.mTvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'mTvLikes'", TextView.class);
    target.mLikesUnderlined = Utils.findRequiredView(source, R.id.likes_underlined, "field 'mLikesUnderlined'");
    target.uploadContainer = Utils.findRequiredViewAsType(source, R.id.upload_container, "field 'uploadContainer'", FrameLayout.class);
    target.uploadImg = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'uploadImg'", ImageFilterView.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", RingProgressBar.class);
    target.myDoContainer = Utils.findRequiredViewAsType(source, R.id.my_do_container, "field 'myDoContainer'", LinearLayout.class);
    // The posts and likes containers are both fields and click targets; their handlers take no
    // view argument.
    view = Utils.findRequiredView(source, R.id.fl_posts, "field 'flPostContainer' and method 'onPostsClicked'");
    target.flPostContainer = Utils.castView(view, R.id.fl_posts, "field 'flPostContainer'", FrameLayout.class);
    viewPosts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_likes, "field 'flLikeContainer' and method 'onLikesClicked'");
    target.flLikeContainer = Utils.castView(view, R.id.fl_likes, "field 'flLikeContainer'", FrameLayout.class);
    viewLikes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLikesClicked();
      }
    });
    target.blockContainer = Utils.findRequiredViewAsType(source, R.id.block_container, "field 'blockContainer'", FrameLayout.class);
    target.blockView = Utils.findRequiredViewAsType(source, R.id.block_view, "field 'blockView'", TextView.class);
    // Bound for its click only: the description names just the method, and no field of the target
    // receives this view.
    view = Utils.findRequiredView(source, R.id.tv_following, "method 'onGroupFollowingClicked'");
    viewFollowing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupFollowingClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_followers, "method 'onGroupFollowersClicked'");
    viewFollowers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGroupFollowersClicked(v);
      }
    });
  }

  /**
   * May be called once: target is nulled before anything else, so a second call throws
   * IllegalStateException. It clears every field the constructor set and then detaches the
   * listeners; the view fields are non-null here because the constructor assigned all of them.
   */
  @Override
  @CallSuper
  public void unbind() {
    LifPersonalAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.uploadContainer = null;
    target.uploadImg = null;
    target.uploadProgress = null;
    target.myDoContainer = null;
    target.flPostContainer = null;
    target.flLikeContainer = null;
    target.blockContainer = null;
    target.blockView = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the activity and would keep it reachable through the views.
    viewFollowingCount.setOnClickListener(null);
    viewFollowingCount = null;
    viewFollowersCount.setOnClickListener(null);
    viewFollowersCount = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
    viewPosts.setOnClickListener(null);
    viewPosts = null;
    viewLikes.setOnClickListener(null);
    viewLikes = null;
    viewFollowing.setOnClickListener(null);
    viewFollowing = null;
    viewFollowers.setOnClickListener(null);
    viewFollowers = null;
  }
}
