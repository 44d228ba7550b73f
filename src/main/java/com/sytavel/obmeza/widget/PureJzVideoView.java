/*
 * Video view on the Jzvd player that adds a mute toggle, a start overlay, an optional progress bar
 * with drag-to-seek, and a switch that turns touch handling on. The mute flag isSilence is shared
 * by the click listener, reset, the setters and isStartSilence. The button's selected state is
 * refreshed by some of these paths but not all. Clicks and touches on the poster and video surface
 * stay off until setNeedMove runs, which inPrepareVideo does. setOver rewrites the static
 * fullscreen orientation, which all instances share.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import cn.jzvd.Jzvd;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

public class PureJzVideoView extends BaseJzVideoView {
    public ImageView silenceButton;
    private View startLayout;
    private VideoBar videoBar;

    private boolean isOver = false;
    private boolean isSilence = true;
    private boolean isNeedMove = false;
    private boolean isFromPreparing = false;

    public PureJzVideoView(Context context) {
        this(context, null);
    }

    /**
     * silenceButton must already be assigned by init during super construction, or the next line
     * throws.
     */
    public PureJzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        silenceButton.setSelected(isSilence);
    }

    public static Jzvd getPlaying() {
        return CURRENT_JZVD;
    }

    /**
     * In landscape fullscreen the screen's width and height swap, so the screen height is the
     * width the video gets.
     */
    private int getRealWidth() {
        if (FULLSCREEN_ORIENTATION == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return mScreenHeight;
        } else {
            return mScreenWidth;
        }
    }

    /**
     * With no media interface only the flag and button flip. Otherwise both channels are set to
     * full or zero volume: if isSilence is true, volume becomes (1,1) and the flag becomes false.
     * This branch leaves the button's selected state for the caller to update.
     */
    public void changeVolume() {
        if (mediaInterface == null) {
            changeVolumeWithoutStart();
        } else {
            if (isSilence) {
                mediaInterface.setVolume(1, 1);
                isSilence = false;
            } else {
                isSilence = true;
                mediaInterface.setVolume(0, 0);
            }
        }
    }

    public void changeVolumeWithoutStart() {
        isSilence = !isSilence;
        silenceButton.setSelected(isSilence);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_pure_video;
    }

    public void inCustom() {
        isSilence = true;
        silenceButton.setSelected(true);
        silenceButton.setVisibility(VISIBLE);
        startLayout.setVisibility(VISIBLE);
    }

    public void inPrepareVideo() {
        isSilence = true;
        silenceButton.setSelected(true);
        silenceButton.setVisibility(GONE);
        startLayout.setVisibility(VISIBLE);
        setNeedMove();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        silenceButton = findViewById(R.id.silence);
        startLayout = findViewById(R.id.start_layout);
        if (isStartSilence()) {
            isSilence = true;
            silenceButton.setSelected(true);
        }

        // Taps on the poster and video surface stay off until setNeedMove turns them back on.
        posterImageView.setClickable(false);
        textureViewContainer.setClickable(false);

        silenceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before playback starts there is nothing to set a volume on, so only the flag and
                // icon toggle.
                if (mediaInterface == null) {
                    changeVolumeWithoutStart();
                    return;
                }
                changeVolume();
                silenceButton.setSelected(isSilence);
            }
        });

        videoBar = findViewById(R.id.bar);
    }

    public boolean isSilence() {
        return isSilence;
    }

    @Override
    public boolean isStartSilence() {
        return isSilence;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);

        // GONE, set by setShowBottom(false), blocks all updates. INVISIBLE only hides the bar, so
        // later ticks can show it again.
        if (videoBar == null) return;
        if (videoBar.getVisibility() == GONE) return;

        videoBar.setProgress(progress);
        // The bar shows only strictly between 0 and 100, so progress 0 or 100 hides it.
        if (progress > 0 && progress < 100) {
            videoBar.setVisibility(VISIBLE);
        } else {
            videoBar.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        isFromPreparing = false;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Marks that the preparing state came first, so onStatePreparingPlaying redraws the
        // preparing UI only in that case.
        isFromPreparing = true;
    }

    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        if (isFromPreparing) changeUiToPreparing();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches reach the base handler only after setNeedMove. Otherwise false leaves the event
        // unconsumed.
        if (isNeedMove) return super.onTouch(v, event);
        else return false;
    }

    @Override
    public void reset() {
        // Muting is restored only when the button is shown. Then the view returns to the normal
        // state, stops the progress timer, drops the video surface and releases the player.
        if (silenceButton.getVisibility() == VISIBLE) {
            isSilence = true;
            silenceButton.setSelected(true);
        }
        onStateNormal();
        cancelProgressTimer();
        textureViewContainer.removeAllViews();
        if (mediaInterface != null) mediaInterface.release();
    }

    public void setIsSilence(boolean isSilence) {
        this.isSilence = isSilence;
    }

    public void setNeedMove() {
        isNeedMove = true;
        posterImageView.setClickable(true);
        textureViewContainer.setClickable(true);
    }

    public void setOver(boolean isOver) {
        this.isOver = isOver;
        // The static orientation is shared, so this changes fullscreen for every instance.
        if (isOver) FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        else FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    public void setRadius(int radius) {
        // The radius is in design dp and applies only to views of the matching type.
        if (posterImageView instanceof ImageFilterView) ((ImageFilterView) posterImageView).setRound(ViewUtils.designDpToPx(radius));
        if (textureViewContainer instanceof CardView) ((CardView) textureViewContainer).setRadius(ViewUtils.designDpToPx(radius));
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();

        // Puts the start button back to 70 design dp when leaving fullscreen.
        changeStartButtonSize(ViewUtils.designDpToPx(70.0F));
    }

    public void setShowBottom(boolean show) {
        if (videoBar == null) return;

        videoBar.setVisibility(show ? VISIBLE : GONE);
        if (show) videoBar.setLsn(new VideoBar.Lsn() {
            @Override
            public void onResume(float progress) {
                // The seek target is the fraction times the duration, for example 0.25 × 120000
                // gives 30000. With no player, only the dismiss timer restarts.
                long position = (long) (progress * getDuration());
                if (mediaInterface != null) {
                    mediaInterface.seekTo(position);
                    startProgressTimer();
                }
                startDismissControlViewTimer();
            }

            @Override
            public void onStop() {
                // While the bar is dragged, the timers stop so progress ticks don't move it and
                // the controls stay up.
                cancelProgressTimer();
                cancelDismissControlViewTimer();
            }
        });
    }

    public void showSilence(boolean isSilence) {
        // Sets the flag and visibility together but leaves the button's selected state unchanged.
        this.isSilence = isSilence;
        silenceButton.setVisibility(isSilence ? VISIBLE : GONE);
    }

    public void showSilenceButton(boolean isShow) {
        silenceButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void updateStartImage() {
        if (state == STATE_PLAYING) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.pause_circle_70);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.play_circle_70);
            replayTextView.setVisibility(View.VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.play_circle_70);
            replayTextView.setVisibility(View.GONE);
        }
    }
}
