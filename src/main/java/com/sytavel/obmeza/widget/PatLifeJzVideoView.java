/*
 * Video player on BaseJzVideoView with a mute toggle, a tiny play button and its own full-screen
 * and normal-screen icons. init registers a receiver on the application context that pauses or
 * resumes playback on headset unplug or plug, screen off or on, and Bluetooth headset changes;
 * unregisterHeadSetListener removes it. pause and resume share isSystemPause, so resume only
 * restarts playback that pause stopped. touchActionMove turns drags into seek, volume or
 * brightness changes. checkAudioHasOn runs once, on the first progress timer start, to take audio
 * focus and seek to a pending or saved position.
 */
package com.sytavel.obmeza.widget;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;


import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.sytavel.obmeza.R;

import app.ui.ScreenUtils2;

public class PatLifeJzVideoView extends BaseJzVideoView {

    /**
     * Receiver created in init; the field holds the latest one so unregisterHeadSetListener can
     * remove it.
     */
    private PatVideoStatueReceiver patVideoStatueReceiver;
    /**
     * Selected means sound on, unselected means muted.
     */
    public ImageView silenceButton;
    /**
     * Set only by pause() and cleared by resume(), so resume() leaves alone any pause made another
     * way.
     */
    private boolean isSystemPause = false;

    public PatLifeJzVideoView(Context context) {
        this(context, null);
    }

    private boolean isOver = false;
    private boolean isStartSilence = false;//进入该界面是否要静音播放

    public PatLifeJzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the static Jzvd.FULLSCREEN_ORIENTATION, shared by every player: 1 is
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT and 0 is SCREEN_ORIENTATION_LANDSCAPE, which
     * getRealWidth also checks.
     */
    public void setOver(boolean over) {
        isOver = over;
        if (isOver) {
            Jzvd.FULLSCREEN_ORIENTATION = 1;
        } else {
            Jzvd.FULLSCREEN_ORIENTATION = 0;
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        tinyStart = findViewById(R.id.tiny_start);
        tinyStart.setOnClickListener(v -> clickStart());
        silenceButton = findViewById(R.id.silence_button);
        // Toggles between muted and full volume; does nothing before a media interface exists.
        silenceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaInterface == null) return;
                if (silenceButton.isSelected()) {
                    silenceButton.setSelected(false);
                    mediaInterface.setVolume(0, 0);//静音
                } else {
                    silenceButton.setSelected(true);
                    mediaInterface.setVolume(1, 1);//恢复音量以开始前的音量一致
                }
            }
        });
        patVideoStatueReceiver = new PatVideoStatueReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // Registered on the application context, not the view's context; each init call registers
        // another receiver.
        context.getApplicationContext().registerReceiver(patVideoStatueReceiver, intentFilter);
    }

    /**
     * Pair with init. Unregistering a receiver that is not registered throws, which is caught and
     * printed here.
     */
    public void unregisterHeadSetListener(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(patVideoStatueReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 1 for a wired headset, 2 when Bluetooth is enabled and any of A2DP, HEADSET or
     * HEALTH is connected, -1 when the device has no Bluetooth adapter, and -2 otherwise.
     */
    public int getHeadSetStatue() {
        int result = -2;
        AudioManager audioManager = (AudioManager) jzvdContext.getSystemService(Context.AUDIO_SERVICE);

        if (audioManager.isWiredHeadsetOn()) {
            return 1;
        } else {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                result = -1;
            } else {
                if (bluetoothAdapter.isEnabled()) {
                    int a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
                    int headset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                    int health = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
                    int connectedState;
                    // A2DP is checked first, then HEADSET, then HEALTH; only whether one is
                    // connected matters, since any value but -1 returns 2.
                    if (a2dp == BluetoothHeadset.STATE_CONNECTED) {
                        connectedState = a2dp;
                    } else if (headset == BluetoothHeadset.STATE_CONNECTED) {
                        connectedState = headset;
                    } else if (health == BluetoothHeadset.STATE_CONNECTED) {
                        connectedState = health;
                    } else {
                        connectedState = -1;
                    }
                    if (connectedState != -1) {
                        return 2;
                    }
                }
            }
        }
        return result;
    }

    class PatVideoStatueReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Events are ignored while the player is in STATE_NORMAL.
            if (state == Jzvd.STATE_NORMAL)
                return;
            switch (intent.getAction()) {
                case Intent.ACTION_HEADSET_PLUG:
                    if (intent.hasExtra("state")) {
                        // The plug broadcast's state extra is 0 when unplugged, which pauses; any
                        // other value resumes.
                        if (intent.getIntExtra("state", 0) == 0) {
                            pause();
                        } else {
                            resume();
                        }
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    resume();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    pause();
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    // The HEADSET profile state decides: connected resumes, disconnected pauses,
                    // and intermediate states do nothing.
                    int statue = defaultAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                    switch (statue) {
                        case BluetoothProfile.STATE_CONNECTED:
                            resume();
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            pause();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    public ImageView tinyStart;

    @Override
    protected void touchActionMove(float x, float y) {
        float deltaX = x - mDownX;
        float deltaY = y - mDownY;


        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        if (screen == SCREEN_FULLSCREEN) {

            // A touch that starts past the screen width or inside the status bar starts no
            // gesture.
            if (mDownX > (JZUtils.getScreenWidth(getContext()))) {  //大屏右侧
                return;
            }

            if (mDownY < JZUtils.getStatusBarHeight(getContext())) {  //大屏状态栏
                return;
            }

            // A gesture starts once the drag passes 80 px in either direction and no mode is set
            // yet; later moves keep that mode while its flag stays set. Horizontal drags seek;
            // otherwise the left half of getRealWidth changes brightness and the right half
            // changes volume.
            if (!mChangePosition && !mChangeVolume && !mChangeBrightness && (absDeltaX > 80 || absDeltaY > 80)) {
                cancelProgressTimer();
                if (absDeltaX >= 80) {
                    if (state != Jzvd.STATE_ERROR) {
                        mChangePosition = true;
                        mGestureDownPosition = getCurrentPositionWhenPlaying();
                    }
                } else if (mDownX < getRealWidth() * 0.5f) {//左侧改变亮度
                    mChangeBrightness = true;
                    float mSystemBrightness = JZUtils.getWindow(getContext()).getAttributes().screenBrightness;
                    // A negative window brightness means the window follows the system setting, so
                    // the 0 to 255 system value is read; otherwise the 0 to 1 window value is
                    // scaled to 0 to 255.
                    if (mSystemBrightness < 0) {
                        try {
                            mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                            Log.i(TAG, "current system brightness: " + mGestureDownBrightness);
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mGestureDownBrightness = mSystemBrightness * 255;
                        Log.i(TAG, "current activity brightness: " + mGestureDownBrightness);
                    }
                } else { //右侧改变声音
                    mChangeVolume = true;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        } else if (screen == SCREEN_NORMAL) {

            if (mDownX > (JZUtils.getScreenWidth(getContext()))) {  //小屏右侧
                return;
            }

            if (mDownY < JZUtils.getStatusBarHeight(getContext())) {  //小屏状态栏
                return;
            }
            // In normal screen only seeking is offered.
            if (!mChangePosition && !mChangeVolume && !mChangeBrightness && (absDeltaX > 80 || absDeltaY > 80)) {
                cancelProgressTimer();
                if (absDeltaX >= 80) {
                    if (state != Jzvd.STATE_ERROR) {
                        mChangePosition = true;
                        mGestureDownPosition = getCurrentPositionWhenPlaying();
                    }
                }
            }
        }
        if (mChangePosition) {
            long totalTimeDuration = getDuration();
            // A drag rate of zero or below would divide by zero or reverse the seek, so it is
            // reset to 1.
            if (Jzvd.PROGRESS_DRAG_RATE <= 0) {
                Log.d(TAG, "error PROGRESS_DRAG_RATE value");
                Jzvd.PROGRESS_DRAG_RATE = 1;
            }
            // A drag across getTrueWidth spans the whole duration divided by the rate. Example:
            // duration 100000 ms, deltaX 540, width 1080, rate 1 gives the start position + 50000
            // ms, capped at the duration below.
            mSeekTimePosition = (int) (mGestureDownPosition + totalTimeDuration * deltaX / (getTrueWidth() * Jzvd.PROGRESS_DRAG_RATE));
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            String seekTime = JZUtils.stringForTime(mSeekTimePosition);
            String totalTime = JZUtils.stringForTime(totalTimeDuration);

            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        }
        if (mChangeVolume) {
            // Negated so an upward drag, whose deltaY is negative, raises the volume.
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A drag of one third of the screen height covers the full range. Example: max 15,
            // deltaY 200, mScreenHeight 2000: 15 * 200 * 3 / 2000 = 4.5, truncated to 4 steps.
            int deltaVolume = (int) (max * deltaY * 3 / mScreenHeight);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);

            showVolumeDialog(-deltaY, volumePercent);
        }

        if (mChangeBrightness) {
            deltaY = -deltaY;
            int deltaBrightness = (int) (deltaY * 255 * 3 / mScreenHeight);
            WindowManager.LayoutParams params = JZUtils.getWindow(getContext()).getAttributes();
            // Clamped to 0.01 to 1 of full brightness. Example: start 128, deltaY 500, height
            // 2000: delta 191, and (128 + 191) / 255 is at least 1, so 1 is used.
            if (((mGestureDownBrightness + deltaBrightness) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                params.screenBrightness = 1;
            } else if (((mGestureDownBrightness + deltaBrightness) / 255) <= 0) {
                params.screenBrightness = 0.01f;
            } else {
                params.screenBrightness = (mGestureDownBrightness + deltaBrightness) / 255;
            }
            JZUtils.getWindow(getContext()).setAttributes(params);
            int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
            showBrightnessDialog(brightnessPercent);
        }
    }

    /**
     * Width used to split the screen into brightness and volume halves: mScreenHeight when full
     * screen is set to landscape, mScreenWidth otherwise.
     */
    private int getRealWidth() {
        if (Jzvd.FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return mScreenHeight;
        } else {
            return mScreenWidth;
        }
    }

    /**
     * Width that a full seek drag spans; in normal screen, 20 dp converted to pixels is taken off
     * the screen width.
     */
    private int getTrueWidth() {
        if (screen == SCREEN_FULLSCREEN) {
            return mScreenWidth;
        } else if (screen == SCREEN_NORMAL) {
            return mScreenWidth - ScreenUtils2.dpToPx(20.0F);
        } else {
            return mScreenWidth;
        }
    }

    public void setStartSilence(boolean startSilence) {
        isStartSilence = startSilence;
    }

    /**
     * Read by setScreenNormal to mute again on returning to normal screen.
     */
    @Override
    public boolean isStartSilence() {
        return isStartSilence;
    }

    /**
     * Handles touches on the video surface and the bottom seek bar, and returns false so those
     * views still handle the events themselves.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startDismissControlViewTimer();
                    if (mChangePosition) {
                        long duration = getDuration();
                        // Shows the seek target on the bottom bar as a percent; a duration of 0 is
                        // treated as 1 to avoid division by zero.
                        int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                        bottomProgressBar.setProgress(progress);
                    }
                    break;
            }
            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.bottom_seek_progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    break;
            }
        }
        float x = event.getX();
        float y = event.getY();


    if (id == R.id.surface_container) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                textureViewContainer.setPressed(true);
                // Keeps parent views from intercepting the rest of this gesture.
                this.requestDisallowInterceptTouchEvent(true);
                touchActionDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchActionMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                textureViewContainer.setPressed(false);
                touchActionUp();
                break;
        }
    }

        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pat_life_jz_view;
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        this.fullscreenButton.setImageResource(R.drawable.pat_life_player_normal_screen);
        this.silenceButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        this.fullscreenButton.setImageResource(R.drawable.pat_life_player_fullscreen);
        this.silenceButton.setVisibility(View.GONE);
        // Returning to normal screen mutes again when the player was set to start silent.
        if (mediaInterface != null && isStartSilence()) {//控制静音和声音播放
            this.silenceButton.setSelected(false);
            mediaInterface.setVolume(0, 0);//静音
        }
    }

    /**
     * Acts only while playing, and marks the pause so resume() may undo it.
     */
    public void pause() {
        if (state == Jzvd.STATE_PLAYING) {
            isSystemPause = true;
            mediaInterface.pause();
            onStatePause();
        }
    }

    /**
     * Restarts only a pause that pause() made; a pause without the flag stays in place.
     */
    public void resume() {
        if (state == Jzvd.STATE_PAUSE) {
            if (isSystemPause) {
                mediaInterface.start();
                onStatePlaying();
                isSystemPause = false;
            }
        }
    }

    @Override
    public void startProgressTimer() {
        super.startProgressTimer();
        checkAudioHasOn();
    }

    /**
     * 手机播放音频
     */
    private void checkAudioHasOn() {
        // Runs once: later calls return while the audio manager is set.
        if (mAudioManager != null) return;
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Requests transient audio focus on the music stream; changes go to
        // onAudioFocusChangeListener.
        mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // A pending seekToInAdvance takes priority and is cleared; otherwise any nonzero saved
        // progress for the current URL is restored.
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
    public void updateStartImage() {
        // Sets the start button, tiny start icon and replay text by state: playing shows pause
        // icons, error hides the start button, completion shows retry and replay, and any other
        // state shows play icons.
        if (state == Jzvd.STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            tinyStart.setImageResource(R.drawable.pat_life_player_pause_tiny);
            startButton.setImageResource(R.drawable.pause_circle_70);
            replayTextView.setVisibility(View.GONE);
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            tinyStart.setImageResource(R.drawable.pat_life_player_play_tiny);
            startButton.setImageResource(R.drawable.pat_life_player_retry);
            replayTextView.setVisibility(View.VISIBLE);
        } else {
            tinyStart.setImageResource(R.drawable.pat_life_player_play_tiny);
            startButton.setImageResource(R.drawable.play_circle_70);
            replayTextView.setVisibility(View.GONE);
        }
    }

}
