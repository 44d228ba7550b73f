/*
 * Adapts a Media3 ExoPlayer to the JZVideo player interface: Jzvd drives prepare, start, pause,
 * seek and release, and player events arrive through Player.Listener callbacks that are re-posted
 * to handler before calling Jzvd's state methods. The player is built with an optional
 * highest-bitrate track selector, a long-buffer load control and an OkHttp-backed data source,
 * using HLS for URLs containing .m3u8 and progressive loading otherwise. prepareStart builds it
 * paused and marks it prepared, so a following prepare only starts it and attaches the texture's
 * surface. SAVED_SURFACE keeps one SurfaceTexture across TextureView recreation, and buffer
 * progress is polled every 300 ms while buffering until it reaches 100 percent.
 */
package com.sytavel.obmeza.utils.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

import com.selvenor.gson.GsonUtils;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import java.util.Iterator;

import okhttp3.Call;

import network.HttpClientProvider;

public class JZMediaExo extends JZMediaInterface implements Player.Listener, AnalyticsListener {
  private String TAG = "JZMediaExo";

  private ExoPlayer simpleExoPlayer;
  /**
   * Last time passed to seekTo; a repeat seek to the same time is ignored, including a first
   * seekTo(0) since this starts at 0.
   */
  private long previousSeek = 0;
  /**
   * Set at the end of prepareStart's posted setup and cleared by PrepareTask and release, so only
   * one prepare can take the fast path per prepareStart.
   */
  private boolean hasPrepared = false;

  /**
   * Key read from jzDataSource.urlsMap; the value "1" forces the highest supported bitrate.
   */
  public static final String FORCE_1080P = "is_force_1080";

  public JZMediaExo(Jzvd jzvd) {
    super(jzvd);
  }

  /**
   * Shares the app's OkHttp client as the Call.Factory behind OkHttpDataSource.
   */
  private Call.Factory getOkFactory() {
    return HttpClientProvider.getClient();
  }


  /**
   * The first texture is kept as SAVED_SURFACE and triggers prepare; when the TextureView is
   * recreated, the saved texture is put back so the existing video output continues without
   * preparing again.
   */
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    if (SAVED_SURFACE == null) {
      SAVED_SURFACE = surface;
      prepare();
    } else {
      jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
    }
  }

  /**
   * Returning false tells TextureView not to release the texture, which keeps SAVED_SURFACE usable
   * for the next TextureView.
   */
  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    return false;
  }


  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  /**
   * ExoPlayer takes a single volume, so the second call wins: setVolume(0.2f, 0.8f) leaves 0.8.
   */
  @Override
  public void setVolume(float leftVolume, float rightVolume) {
    if (simpleExoPlayer == null) return;
    simpleExoPlayer.setVolume(leftVolume);
    simpleExoPlayer.setVolume(rightVolume);
  }

  /**
   * Reports the play-when-ready flag, so it is true while buffering as long as playback was
   * requested.
   */
  @Override
  public boolean isPlaying() {
    return simpleExoPlayer.getPlayWhenReady();
  }

  /**
   * Builds the player paused so it can start loading before playback is asked for; prepare then
   * takes its fast path.
   */
  public void prepareStart() {
    Context context = jzvd.getContext();
    // release captures the current mMediaHandlerThread to quit it, so it has to run before that
    // field is replaced below.
    release();
    mMediaHandlerThread = new HandlerThread("JZVD");
    mMediaHandlerThread.start();
    // When created here it is bound to the main looper, so the posted setup runs on the main
    // thread rather than on the HandlerThread just started; an existing handler is reused.
    if (mMediaHandler == null) {
      mMediaHandler = new Handler(context.getMainLooper());//主线程还是非主线程，就在这里
    }
    // Bound to the calling thread's looper; every listener callback re-posts its Jzvd call through
    // it.
    if (handler == null) {
      handler = new Handler();
    }
    mMediaHandler.post(() -> {
      DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
      if (jzvd.jzDataSource != null && "1".equals(jzvd.jzDataSource.urlsMap.get(FORCE_1080P))) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setForceHighestSupportedBitrate(true));
      }
      DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
      // Buffer between 360000 and 600000 ms, start playback after 1000 ms; with time not
      // prioritized over size, loading also stops at the default target byte count, even short of
      // 360000 ms.
      DefaultLoadControl control = builder.setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
              .setBufferDurationsMs(360000, 600000, 1000, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
              .setPrioritizeTimeOverSizeThresholds(false)
              .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
              .build();
      simpleExoPlayer = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(control).build();

      simpleExoPlayer.removeAnalyticsListener(this);
      String url = jzvd.jzDataSource.getCurrentUrl().toString();
      // DefaultDataSource hands network URIs to the OkHttp source and opens file, asset and
      // content URIs itself.
      DefaultDataSource.Factory mediaDataSourceFactory = new DefaultDataSource.Factory(context, new OkHttpDataSource.Factory(getOkFactory()));

      // Matches .m3u8 anywhere in the string, so a path like v.m3u8?t=1 is HLS while v.mp4 is
      // progressive.
      BaseMediaSource videoSource = url.contains(".m3u8") ?
              new HlsMediaSource.Factory(mediaDataSourceFactory)
                      .createMediaSource(MediaItem.fromUri(url))
              : new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(url));

      simpleExoPlayer.addAnalyticsListener(this);
      simpleExoPlayer.addListener(this);
      // Stays paused here; prepare's fast path sets playWhenReady later.
      simpleExoPlayer.setPlayWhenReady(false);
      // With looping, the single item repeats and STATE_ENDED never reaches onCompletion.
      if (Boolean.valueOf(jzvd.jzDataSource.looping)) {
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
      } else {
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
      }
      simpleExoPlayer.setMediaSource(videoSource);
      simpleExoPlayer.prepare();
      // Set inside the posted task, so a prepare call made before this task has run sees false and
      // builds a fresh player.
      hasPrepared = true;
    });
  }

  @Override
  public void prepare() {
    Context context = jzvd.getContext();
    // Fast path: reuse the player prepareStart built instead of rebuilding it.
    if (simpleExoPlayer != null && hasPrepared) {
      class PrepareTask implements Runnable {
        @Override
        public void run() {
          // Cleared first so a later prepare rebuilds rather than reusing this player again.
          hasPrepared = false;
          simpleExoPlayer.setPlayWhenReady(true);
          // A fresh poller must exist before STATE_BUFFERING posts callback.
          callback = new BufferProgressPoller();
          TextureView textureView = jzvd.textureView;
          if (textureView != null) {
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            if (surfaceTexture != null) {
              simpleExoPlayer.setVideoSurface(new Surface(surfaceTexture));
            }
          }
        }
      }

      mMediaHandler.post(new PrepareTask());
      return;
    }
    // release returns early when the player or thread is missing, so the old thread is also quit
    // here; quitting an already quit thread has no effect.
    release();
    if (mMediaHandlerThread != null) {
      mMediaHandlerThread.quit();
    }
    mMediaHandlerThread = new HandlerThread("JZVD");
    mMediaHandlerThread.start();
    if (mMediaHandler == null) {
      mMediaHandler = new Handler(context.getMainLooper());//主线程还是非主线程，就在这里
    }
    if (handler == null) {
      handler = new Handler();
    }
    mMediaHandler.post(() -> {
      DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
      if (jzvd.jzDataSource != null && "1".equals(jzvd.jzDataSource.urlsMap.get(FORCE_1080P))) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setForceHighestSupportedBitrate(true));
      }
      DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
      DefaultLoadControl control = builder.setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
              .setBufferDurationsMs(360000, 600000, 1000, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
              .setPrioritizeTimeOverSizeThresholds(false)
              .setTargetBufferBytes(DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES)
              .build();
      // Covers a player still set because release returned early.
      if (simpleExoPlayer != null) {
        simpleExoPlayer.release();
      }
      simpleExoPlayer = new ExoPlayer.Builder(context).setTrackSelector(trackSelector).setLoadControl(control).build();

      simpleExoPlayer.removeAnalyticsListener(this);
      String url = jzvd.jzDataSource.getCurrentUrl().toString();
      DefaultDataSource.Factory mediaDataSourceFactory = new DefaultDataSource.Factory(context, new OkHttpDataSource.Factory(getOkFactory()));

      BaseMediaSource videoSource = url.contains(".m3u8") ?
              new HlsMediaSource.Factory(mediaDataSourceFactory)
                      .createMediaSource(MediaItem.fromUri(url))
              : new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(url));

      simpleExoPlayer.addAnalyticsListener(this);
      simpleExoPlayer.addListener(this);
      if (Boolean.valueOf(jzvd.jzDataSource.looping)) {
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
      } else {
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
      }
      simpleExoPlayer.setMediaSource(videoSource);
      simpleExoPlayer.prepare();
      // Unlike prepareStart, playback starts as soon as the player is ready.
      simpleExoPlayer.setPlayWhenReady(true);

      callback = new BufferProgressPoller();
      TextureView textureView = jzvd.textureView;
      // Without a SurfaceTexture yet no video surface is attached; setSurface can attach one
      // later.
      if (textureView != null) {
        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        if (surfaceTexture != null) {
          simpleExoPlayer.setVideoSurface(new Surface(surfaceTexture));
        }
      }
    });
  }

  /**
   * start and pause only toggle playWhenReady and do nothing without a player.
   */
  @Override
  public void start() {
    if (simpleExoPlayer == null) return;
    simpleExoPlayer.setPlayWhenReady(true);
  }

  @Override
  public void pause() {
    if (simpleExoPlayer == null) return;
    simpleExoPlayer.setPlayWhenReady(false);
  }

  /**
   * Returns 0 when no player exists.
   */
  @Override
  public long getCurrentPosition() {
    if (simpleExoPlayer != null) {
      return simpleExoPlayer.getCurrentPosition();
    } else {
      return 0;
    }
  }

  /**
   * Returns 0 without a player; ExoPlayer itself reports C.TIME_UNSET while the duration is
   * unknown.
   */
  @Override
  public long getDuration() {
    if (simpleExoPlayer != null) {
      return simpleExoPlayer.getDuration();
    } else {
      return 0;
    }
  }

  @Override
  public void seekTo(long time) {
    if (simpleExoPlayer == null) return;
    if (time != previousSeek) {
      // A target at or past the buffered position shows the preparing state: buffered to 30000 ms,
      // seekTo(45000) shows it and seekTo(10000) does not.
      if (time >= simpleExoPlayer.getBufferedPosition()) {
        jzvd.onStatePreparingPlaying();
      }
      simpleExoPlayer.seekTo(time);
      previousSeek = time;
      // Jzvd also keeps the target position.
      jzvd.seekToInAdvance = time;
    }
  }


  /**
   * Does nothing unless the handler, thread and player all exist. The old player and thread are
   * handed to a posted task, while the fields are cleared at once so later calls see no player.
   */
  @Override
  public void release() {
    if (mMediaHandler == null || mMediaHandlerThread == null || simpleExoPlayer == null)
      return;//not ready
    // Clearing it makes the next available texture trigger prepare again.
    SAVED_SURFACE = null;
    // Held in locals because the fields are cleared or replaced before the posted task runs.
    final ExoPlayer tmp = simpleExoPlayer;
    final HandlerThread mediaHandlerThread = mMediaHandlerThread;
    mMediaHandler.post(() -> {
      tmp.release();
      mediaHandlerThread.quit();
    });
    simpleExoPlayer = null;
    hasPrepared = false;
  }

  @Override
  public void setSpeed(float speed) {
    if (simpleExoPlayer == null) return;
    // Changes speed and leaves pitch at 1.
    PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
    simpleExoPlayer.setPlaybackParameters(playbackParameters);
  }

  @Override
  public void setSurface(Surface surface) {
    if (simpleExoPlayer != null) {
      simpleExoPlayer.setVideoSurface(surface);
    } else {
      Log.e(TAG, "simpleExoPlayer为空");
    }
  }

  /**
   * These overrides are empty, so Jzvd hears nothing of these events.
   */
  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onPositionDiscontinuity(int reason) {

  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {

  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

  }

  /**
   * Listener callbacks are re-posted to handler before any Jzvd call.
   */
  @Override
  public void onPlaybackStateChanged(int playbackState) {
    Player.Listener.super.onPlaybackStateChanged(playbackState);
    handler.post(() -> {
      switch (playbackState) {
        case Player.STATE_IDLE:
          break;
        case Player.STATE_BUFFERING:
          // Entering buffering shows the preparing state and starts buffer-progress polling.
          jzvd.onStatePreparingPlaying();
          handler.post(callback);
          break;
        case Player.STATE_READY:
          // A player built paused by prepareStart reaching READY does not mark Jzvd as playing.
          if (simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()) {
            jzvd.onStatePlaying();
          }
          break;
        case Player.STATE_ENDED:
          //没有loop
          jzvd.onCompletion();
          break;
      }
    });
  }

  @Override
  public void onPlayerError(PlaybackException error) {
    Player.Listener.super.onPlayerError(error);
    handler.post(() -> {
      // Every playback error reaches Jzvd as the same pair of codes, whatever its cause.
      jzvd.onError(1000, 1000);
    });
  }

  @Override
  public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    handler.post(() -> {
      jzvd.onSeekComplete();
    });
  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {
    Player.Listener.super.onTimelineChanged(timeline, reason);
  }

  @Override
  public void onTracksChanged(Tracks tracks) {
    Player.Listener.super.onTracksChanged(tracks);
    if (tracks == null) return;
    Iterator<Tracks.Group> iterator = tracks.getGroups().iterator();
    while (iterator.hasNext()) {
      Tracks.Group group = iterator.next();
      // Logs each track group as JSON with a line break after every comma.
      Log.e(TAG, "onTracksChanged: " + GsonUtils.GSON.toJson(group).replace(",", ",\n"));
    }
  }

  @Override
  public void onVideoSizeChanged(VideoSize videoSize) {
    Player.Listener.super.onVideoSizeChanged(videoSize);
    handler.post(() -> {
      // The width is scaled by the pixel aspect ratio and truncated: a 960-wide frame with ratio
      // 2.0 reports 1920.
      jzvd.onVideoSizeChanged((int) (videoSize.width * videoSize.pixelWidthHeightRatio), videoSize.height);
    });
  }

  @Override
  public void onRenderedFirstFrame() {
    Log.e(TAG, "onRenderedFirstFrame");
  }

  /**
   * Replaced by a new BufferProgressPoller on each prepare path and posted when buffering starts;
   * the poller re-posts this same field.
   */
  private Runnable callback;

  private class BufferProgressPoller implements Runnable {
    private void updateBufferProgress(int percentage) {
      jzvd.setBufferProgress(percentage);
    }

    public void run() {
      if (simpleExoPlayer != null) {
        // The buffered percentage lies between 0 and 100.
        int percent = simpleExoPlayer.getBufferedPercentage();
        handler.post(() -> updateBufferProgress(percent));
        // Below 100 it polls again in 300 ms; at 100 pending polls are removed. Once the player is
        // gone it neither reports nor re-posts.
        if (percent < 100) {
          handler.postDelayed(callback, 300);
        } else {
          handler.removeCallbacks(callback);
        }
      }
    }
  }

}
