/*
 * Connects HomeLifePostHolder's view fields to the views of one row, then clears them. The
 * constructor looks up each id in source and stores the view in the matching field of target.
 * unbind nulls those fields and drops target, so each binding can be cleared only once.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.widget.PostTitleTextView;

public class HomeLifePostHolder_ViewBinding implements Unbinder {
  private HomeLifePostHolder target;

  @UiThread
  public HomeLifePostHolder_ViewBinding(HomeLifePostHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type, so a layout lacking any of these ids cannot bind.
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mPicture'", ProportionImageView.class);
    target.mIcVideo = Utils.findRequiredViewAsType(source, R.id.ic_video, "field 'mIcVideo'", AppCompatImageView.class);
    target.mIvCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mIvCart'", AppCompatImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", PostTitleTextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageFilterView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", AppCompatTextView.class);
    target.mLlLikes = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'mLlLikes'", PraiseTextView.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.userContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'userContainer'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLifePostHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicture = null;
    target.mIcVideo = null;
    target.mIvCart = null;
    target.mText = null;
    target.mIvAvatar = null;
    target.mTvUser = null;
    target.mLlLikes = null;
    target.mTvTop = null;
    target.userContainer = null;
  }
}
