/*
 * Video player view that starts muted and adds a mute toggle, a draggable progress bar, click
 * tracking and headset detection. The mute button switches both volume and icon through
 * mediaInterface. The bar's drag callbacks pause the progress and auto-hide timers during a drag,
 * then seek on release. Preparing/playing state callbacks track whether the preparing UI should
 * come back. Each time the progress timer starts, a one-time step requests audio focus and seeks
 * to a pending or saved position.
 */
package com.sytavel.obmeza.widget;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.PageUri;
import app.track.TrackDispatcher;

public class ProductJzVideoView extends BaseJzVideoView {
    private ImageView silence;
    /**
     * Starts true, so isStartSilence reports muted until the button is pressed. The button flips
     * this value.
     */
    private boolean isSilence = true;
    private boolean isSystemPause = false;
    private boolean isOver = false;
    /**
     * Set on entering preparing and cleared on reaching playing. onStatePreparingPlaying reads it
     * to choose the UI.
     */
    private boolean isFromPreparing = false;

    public ProductJzVideoView(Context context) {
        this(context, null);
    }

    public ProductJzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_jz_view;
    }

    @Override
    public void init(Context context) {
        super.init(context);

        silence = findViewById(R.id.silence);
        silence.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a media interface the click changes nothing: no tracking, no icon change
                // and no volume change.
                if (mediaInterface == null) return;
                // A tracking event is sent only when an event name is set and the context is a
                // PageUri page.
                if (!StringUtils.isEmpty(voiceTrackEvent) && getContext() instanceof PageUri) {
                    TrackDispatcher.trackClick(new TrackClickBean(((PageUri) getContext()), voiceTrackEvent, voiceTrackPositionId));
                }

                // Unmuting sets both channels to full volume (1, 1), and muting sets both to 0.
                // The icon and flag change together with the volume.
                if (isSilence) {
                    silence.setImageResource(R.drawable.voice_open_35);
                    mediaInterface.setVolume(1, 1);
                    isSilence = false;
                } else {
                    silence.setImageResource(R.drawable.voice_close_35);
                    isSilence = true;
                    mediaInterface.setVolume(0, 0);
                }
            }
        });
        VideoBar bar = findViewById(R.id.bar);
        bar.setLsn(new VideoBar.Lsn() {
            @Override
            public void onResume(float progress) {
                // The bar reports a fraction of the whole. For example, 0.25 with a duration of
                // 120000 seeks to 30000.
                long seekToPosition = (long) (progress * getDuration());
                if (mediaInterface != null) {
                    if (!StringUtils.isEmpty(progressTrackEvent) && getContext() instanceof PageUri) {
                        TrackDispatcher.trackClick(new TrackClickBean(((PageUri) getContext()), progressTrackEvent, progressTrackPositionId));
                    }
                    mediaInterface.seekTo(seekToPosition);
                    startProgressTimer();
                }
                // The auto-hide timer restarts even when there is no media interface to seek.
                startDismissControlViewTimer();
            }

            @Override
            public void onStop() {
                // While the bar is dragged, progress updates and control auto-hide are paused so
                // they don't fight the drag. onResume restarts them.
                cancelProgressTimer();
                cancelDismissControlViewTimer();
            }
        });
    }

    @Override
    public boolean isStartSilence() {
        return isSilence;
    }

    @Override
    protected void clickStart() {
        super.clickStart();
        if (!StringUtils.isEmpty(startTrackEvent) && getContext() instanceof PageUri) {
            TrackDispatcher.trackClick(new TrackClickBean(((PageUri) getContext()), startTrackEvent, startTrackPositionId));
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        isFromPreparing = true;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        isFromPreparing = false;
    }

    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        // The preparing UI is restored only when the previous state was preparing. Once playing
        // has been reached, the flag is false and this call keeps the current UI.
        if (isFromPreparing) {
            changeUiToPreparing();
        }
    }

    @Override
    public void startProgressTimer() {
        super.startProgressTimer();
        // This runs on every timer start, but checkAudioHasOn does its work only while
        // mAudioManager is null.
        checkAudioHasOn();
    }

    private void checkAudioHasOn() {
        if (mAudioManager != null) {
            return;
        }

        // Once assigned, mAudioManager makes later calls return early, so focus is requested and
        // the seek happens once.
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Transient focus gain is requested through Jzvd's shared focus listener.
        mAudioManager.requestAudioFocus(Jzvd.onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        // A pending seekToInAdvance takes priority and is cleared after use. Otherwise the
        // position saved for the current URL is used, and zero means nothing was saved.
        if (seekToInAdvance != 0) {
            mediaInterface.seekTo(seekToInAdvance);
            seekToInAdvance = 0;
        } else {
            long position = JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl());
            if (position != 0) {
                mediaInterface.seekTo(position);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void updateStartImage() {
        // In any state not listed, the start button's visibility is left as it was and only its
        // icon is set to play.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.pause_circle_70);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.play_circle_70);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.play_circle_70);
            replayTextView.setVisibility(GONE);
        }
    }

    /**
     * Needs jzDataSource to be set, because it reads the current URL.
     */
    public void clearProgress() {
        // Removes the saved position stored under jzDataSource.getCurrentUrl(), so the next start does not
        // resume from it.
        JZUtils.clearSavedProgress(getContext(), jzDataSource.getCurrentUrl());
    }

    private int getRealWidth() {
        if (Jzvd.FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return mScreenHeight;
        }

        return mScreenWidth;
    }

    /**
     * 全屏
     */
    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        fullscreenButton.setImageResource(R.drawable.pat_life_player_normal_screen);
    }

    /**
     * Jzvd.FULLSCREEN_ORIENTATION is static, so this choice applies to every player that enters
     * fullscreen afterwards, not only this one. true selects portrait and false selects landscape.
     */
    public void setOver(boolean over) {
        isOver = over;
        if (isOver) {//竖屏
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {//横屏
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * 非全屏
     */
    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Leaving fullscreen sets the start button back to 70 design dp.
        changeStartButtonSize(ViewUtils.designDpToPx(70));
    }

    public void showSilenceButton(boolean is) {
        silence.setVisibility(is ? VISIBLE : GONE);
    }

    public void showSilence(boolean is) {
        silence.setVisibility(is ? VISIBLE : GONE);
    }

    /**
     * Resets the bar to 0 and hides it. It returns quietly when the layout has no bar.
     */
    public void hideProgressBar() {
        VideoBar bar = findViewById(R.id.bar);
        if (bar == null) {
            return;
        }
        bar.setProgress(0);
        bar.setVisibility(INVISIBLE);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        VideoBar bar = findViewById(R.id.bar);
        bar.setProgress(progress);
        // The bar is shown only strictly between 0 and 100, so it stays hidden at the start and
        // after completion.
        if (progress > 0 && progress < 100) {
            bar.setVisibility(VISIBLE);
        } else {
            bar.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns 1 for wired headphones and 2 for a Bluetooth A2DP, HEADSET or HEALTH connection. It
     * returns -1 when the device has no Bluetooth adapter, and -2 when Bluetooth is off or nothing
     * is connected. Wired headphones are checked first and win when both are present.
     */
    public int getHeadSetStatue() {
        AudioManager mAudioManager = (AudioManager) jzvdContext.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager.isWiredHeadsetOn()) {
            return 1;//耳机已连接
        } else {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            if (ba == null) return -1;//device not support bluetooth
            else {
                if (ba.isEnabled()) {
                    int a2dp = ba.getProfileConnectionState(BluetoothProfile.A2DP);
                    int headset = ba.getProfileConnectionState(BluetoothProfile.HEADSET);
                    int health = ba.getProfileConnectionState(BluetoothProfile.HEALTH);
                    // flag takes the first connected profile's state and is only tested against -1
                    // to decide whether anything is connected.
                    int flag = -1;
                    if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                        flag = a2dp;
                    } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                        flag = headset;
                    } else if (health == BluetoothProfile.STATE_CONNECTED) {
                        flag = health;
                    }
                    if (flag != -1) {
                        return 2;//蓝牙耳机已连接
                    }
                }
                return -2;//bluetooth is off or no headset connected
            }
        }
    }
}
