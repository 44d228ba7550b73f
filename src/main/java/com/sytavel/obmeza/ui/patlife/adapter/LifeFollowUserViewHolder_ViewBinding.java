/*
 * Connects LifeFollowUserViewHolder to its inflated views in the Butterknife style. The
 * constructor fills the holder's view fields and routes follow-button taps to onBtnFollowClicked.
 * unbind releases them again, and it can succeed only once.
 */
package com.sytavel.obmeza.ui.patlife.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.RoundImageView;
import com.sytavel.obmeza.R;

public class LifeFollowUserViewHolder_ViewBinding implements Unbinder {
    private LifeFollowUserViewHolder target;

    private View btnFollowView;

    @UiThread
    public LifeFollowUserViewHolder_ViewBinding(final LifeFollowUserViewHolder target, View source) {
        this.target = target;


        // The required lookups throw IllegalStateException, naming the field, if the id is missing
        // from the layout.
        target.mIvPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mIvPortrait'", RoundImageView.class);
        target.mIvIspatpat = Utils.findRequiredViewAsType(source, R.id.iv_ispatpat, "field 'mIvIspatpat'", AppCompatImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", AppCompatTextView.class);
        target.mTvFollowersCount = Utils.findRequiredViewAsType(source, R.id.tv_followers_count, "field 'mTvFollowersCount'", AppCompatTextView.class);
        // The button is looked up once as a plain View, kept for unbind, and cast to Button for
        // the field.
        View view = Utils.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow' and method 'onBtnFollowClicked'");
        target.mBtnFollow = Utils.castView(view, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
        btnFollowView = view;
        // Clicks go through Butterknife's debouncing listener before they reach the holder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnFollowClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LifeFollowUserViewHolder target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvPortrait = null;
        target.mIvIspatpat = null;
        target.mTvName = null;
        target.mTvFollowersCount = null;
        target.mBtnFollow = null;

        // Clearing the listener drops the anonymous class's reference to the holder.
        btnFollowView.setOnClickListener(null);
        btnFollowView = null;

    }
}
