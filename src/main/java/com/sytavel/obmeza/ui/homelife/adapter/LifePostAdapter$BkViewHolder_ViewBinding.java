/*
 * Binds the eight views of one post card to a LifePostAdapter.BkViewHolder and clears them again.
 * The constructor looks up each view by id inside the item view and stores it in the matching
 * holder field. unbind nulls every field and the stored target, so a binding can be cleared only
 * once.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.PraiseTextView;
import com.sytavel.obmeza.widget.PostTitleTextView;

public final class LifePostAdapter$BkViewHolder_ViewBinding implements Unbinder {
  private LifePostAdapter.BkViewHolder target;

  @UiThread
  public LifePostAdapter$BkViewHolder_ViewBinding(LifePostAdapter.BkViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mPicture'", ProportionImageView.class);
    target.mIcVideo = Utils.findRequiredViewAsType(source, R.id.ic_video, "field 'mIcVideo'", AppCompatImageView.class);
    target.mIvCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mIvCart'", AppCompatImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", PostTitleTextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageFilterView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", AppCompatTextView.class);
    target.mLlLikes = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'mLlLikes'", PraiseTextView.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
  }

  @Override
  public void unbind() {
    LifePostAdapter.BkViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of silently clearing nothing.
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
  }
}
