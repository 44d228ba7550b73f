/*
 * Plays a video in a PureJzVideoView as soon as the screen is created. onCreate sets up the first
 * entry of urls with an empty second argument and starts playback at once.
 */
package com.sytavel.obmeza.ui.demo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.PureJzVideoView;

public class VideoPlayTestActivity extends BaseAct {
    @BindView(R.id.test_video)
    PureJzVideoView testVideo;
    /**
     * Only index 0 is passed to the player, by onCreate.
     */
    private String[] urls = {"https://www.youtube.com/watch?v=u4WoQLZxWQw",
            "https://static.example/origin/videos/live20220714/2/0714.m3u8",
            "https://static.example/origin/videos/live20220714/2/0714.m3u8",
            "https://static.example/origin/videos/live20220714/2/0714.m3u8",
            "https://static.example/origin/videos/live20220714/2/0714.m3u8",
    };

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play_test;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // testVideo must already be bound when super.onCreate returns, or this call throws
        // NullPointerException.
        testVideo.setUp(urls[0], "");
        testVideo.startVideo();
    }

    @Override
    public String getPageName() {
        return "video";
    }
}
