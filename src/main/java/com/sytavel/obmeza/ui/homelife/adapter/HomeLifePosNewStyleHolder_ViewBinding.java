/*
 * Binds the nine views the post-card holder shows, one required lookup per field. Unbind releases
 * them by dropping the holder reference and then nulling each field. A second unbind throws an
 * IllegalStateException, because the reference is already gone.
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

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.widget.PostTitleTextView;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public class HomeLifePosNewStyleHolder_ViewBinding implements Unbinder {

    private HomeLifePosNewStyleHolder holder;

    @UiThread
    public HomeLifePosNewStyleHolder_ViewBinding(HomeLifePosNewStyleHolder holder, View source) {
        this.holder = holder;

        // A missing id or a view of another type makes construction fail at once, before any bind
        // can reach a null field.
        holder.mPicture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'mPicture'", PatProportionImageView.class);
        holder.mIcVideo = Utils.findRequiredViewAsType(source, R.id.ic_video, "field 'mIcVideo'", AppCompatImageView.class);
        holder.mIvCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mIvCart'", AppCompatImageView.class);
        holder.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", PostTitleTextView.class);
        holder.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageFilterView.class);
        holder.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", AppCompatTextView.class);
        holder.mLlLikes = Utils.findRequiredViewAsType(source, R.id.ll_likes, "field 'mLlLikes'", ReviewPraiseTextView.class);
        holder.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);

        // The layout must declare this id as a Group, or the lookup fails like the others.
        holder.userContainer = Utils.findRequiredViewAsType(source, R.id.user_container, "field 'userContainer'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the field right after taking a local copy makes any later unbind see null and
        // throw.
        HomeLifePosNewStyleHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.mPicture = null;
        holder.mIcVideo = null;
        holder.mIvCart = null;
        holder.mText = null;
        holder.mIvAvatar = null;
        holder.mTvUser = null;
        holder.mLlLikes = null;
        holder.mTvTop = null;

        // After this, the holder keeps no reference to any view from the released layout.
        holder.userContainer = null;
    }
}
