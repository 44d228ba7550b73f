/*
 * Plays one video full screen from the "videoUrl" Intent extra. onCreate sizes a status-bar
 * spacer, prepares the player with the JZMediaExo media class and the tag "watch_tag", swaps its
 * back icon for a close icon, hides the tiny-start control and shows the mute control. It then
 * starts playback by looking the player up by that tag under allBack, so the tag set on the player
 * and the tag passed to playVideoAt must match.
 */
package com.sytavel.obmeza.ui.video;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.sytavel.obmeza.widget.PatLifeJzVideoView;
import com.obmeza.lib_patui.utils.ViewUtils;

import navLists.Keep2;

@Keep2
public class VideoWatchActivity extends BaseAct {
    @BindView(R.id.single_video)
    PatLifeJzVideoView singleVideo;
    @BindView(R.id.statue_bar)
    View statueBar;
    @BindView(R.id.all_back)
    View allBack;

    @Override
    public String getPageUri() {
        return "video";
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String videoUrl = getIntent().getStringExtra("videoUrl");
        // Makes the spacer exactly as tall as the system status bar, so the content below it is
        // not covered.
        statueBar.getLayoutParams().height = ViewUtils.getStatusBarHeight(this);
        singleVideo.setTag("watch_tag");
        singleVideo.setUp(videoUrl, "", 0, JZMediaExo.class);
        singleVideo.backButton.setImageResource(R.drawable.close_35);
        singleVideo.tinyStart.setVisibility(View.GONE);
        singleVideo.silenceButton.setVisibility(View.VISIBLE);
        // Uses the same tag given to singleVideo above; if they differ, the player is not found
        // and nothing plays.
        VideoAutoPlayHelper.playVideoAt("watch_tag", allBack);
    }

    @Override
    public String getPageName() {
        return "video";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_watch;
    }
}
