/*
 * Looks up the four views of a HomeYoutubeViewHolder by id in the inflated layout and assigns them
 * to its fields, failing at once if a view is missing or has a different type. unbind sets those
 * fields back to null.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.PatLifeJzVideoView;

public class HomeYoutubeViewHolder_ViewBinding implements Unbinder {
    private HomeYoutubeViewHolder target;

    @UiThread
    public HomeYoutubeViewHolder_ViewBinding(HomeYoutubeViewHolder target, View source) {
        this.target = target;

        target.homeImage = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'homeImage'", RoundCornerImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", PatLifeJzVideoView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeYoutubeViewHolder target = this.target;
        // A second unbind throws, and clearing target first means the fields are released at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeImage = null;
        target.ivPlay = null;
        target.videoPlayer = null;
        target.rlContainer = null;
    }
}
