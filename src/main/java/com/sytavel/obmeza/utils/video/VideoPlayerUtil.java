/*
 * Keeps a map of ExoPlayer instances keyed by string, each built from a JZDataSource's current
 * URL. addPlayers reconciles the map against a new key list: it releases players whose keys are
 * gone, then addPlayer creates the missing ones. Keys already present keep their existing player.
 * Every player loads through an OkHttp-backed data source, picks HLS or progressive loading from
 * the URL, and is prepared at once, so buffering starts before playback is requested.
 */
package com.sytavel.obmeza.utils.video;

import static androidx.media3.common.Player.REPEAT_MODE_OFF;
import static androidx.media3.common.Player.REPEAT_MODE_ONE;

import android.content.Context;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

import cn.jzvd.JZDataSource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import network.HttpClientProvider;

/**
 * Video Player Data Utils
 */
public class VideoPlayerUtil {

    private Map<String, ExoPlayer> playerList = new HashMap<>();

    private static VideoPlayerUtil INSTANCE = null;

    /**
     * Lazily creates the shared instance, checking again inside the class lock so two racing first
     * calls build only one.
     */
    public static VideoPlayerUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (VideoPlayerUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoPlayerUtil();
                }
            }
        }
        return INSTANCE;
    }

    //单个视频播放地址
    public void addPlayer(String key, JZDataSource videoCache, Context context) {
        // An existing key keeps its player even if the data source now points at a different URL.
        if (playerList.containsKey(key)) {
            return;
        }
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        // Under Media3 load-control rules, this buffers at least 6 minutes and at most 10 minutes.
        // Playback starts after 1 s is buffered and resumes after 5 s following a rebuffer. The
        // byte target stays at the default derived from the selected tracks, and because time is
        // not prioritised over size, hitting that target can stop loading early.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(
                        360000,
                        600000,
                        1000,
                        5000).setPrioritizeTimeOverSizeThresholds(false)
                .setTargetBufferBytes(C.LENGTH_UNSET).build();
        ExoPlayer exoPlayer = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build();
        String url = videoCache.getCurrentUrl().toString();
        BaseMediaSource mediaSource;
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context,
                new OkHttpDataSource.Factory(HttpClientProvider.getClient()));

        if (url.contains(".m3u8")) {
            // HLS, .m3u8
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(url));
        } else {
            // MP4
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(url));
        }
        if (Boolean.valueOf(videoCache.looping)) {
            exoPlayer.setRepeatMode(REPEAT_MODE_ONE);
        } else {
            exoPlayer.setRepeatMode(REPEAT_MODE_OFF);
        }
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.prepare();

        playerList.put(key, exoPlayer);
    }

    //添加多个视频播放地址
    public void addPlayers(List<String> key, List<JZDataSource> videoCaches, Context context) {
        if (key == null) {
            return;
        }
        // Each key pairs with the data source at the same index, so having fewer sources than keys
        // leaves the map unchanged.
        if (videoCaches.size() < key.size()) {
            return;
        }
        //清理player list，释放不在新列表中的player
        Set<String> playerKey = new HashSet<>(playerList.keySet());
        for (String keyName : playerKey) {
            if (!key.contains(keyName)) {
                if (playerList.get(keyName) != null) {
                    playerList.get(keyName).release();
                }
                playerList.remove(keyName);
            }
        }

        for (int i = 0; i < key.size(); i++) {
            addPlayer(key.get(i), videoCaches.get(i), context);
        }
    }

}
