/*
 * Banner video player built on PureJzVideoView with its own layout. It adds a full-screen button
 * that runs a callback and a mute button whose state is shared with the host activity. With
 * LunaHomeActivity the state goes through setEnabled/isEnabled, and with ProductDetailActivity2
 * through setBottomBarShown/isBottomBarShown, in both directions. isStartSilence reads the
 * starting mute state from the host, and updateStartImage picks the start icon from the player
 * state.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import callback.Callback2;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.luna_home.LunaHomeActivity;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.ui.video.BannerVideoActivity;
import com.obmeza.lib_patui.utils.ViewUtils;

public class BannerJzVideoView extends PureJzVideoView {

    public BannerJzVideoView(Context context) {
        this(context, null);
    }

    public BannerJzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Callback2 bannerFullListener;
    private ImageView fullImg;
    private LinearLayout topContainer;
    private View startLayout;
    private View bottomContainer;
    private View loadingContainer;
    private boolean isInWatcher = false;

    @Override
    public int getLayoutId() {
        return R.layout.view_banner_video;
    }

    /**
     * Child views are looked up after super.init(context).
     */
    @Override
    public void init(Context context) {
        super.init(context);
        fullImg = findViewById(R.id.to_full);
        topContainer = (LinearLayout) findViewById(R.id.top_container);
        startLayout = findViewById(R.id.start_layout);
        bottomContainer = findViewById(R.id.bottom_container);
        loadingContainer = findViewById(R.id.loading_container);

        // The mute button starts in the selected look.
        silenceButton.setSelected(true);
        fullImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerFullListener != null) {
                    bannerFullListener.execute();
                }
            }
        });


        silenceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches push the new isSilence() value into the host activity, so the host
                // gets the state back when the view is rebuilt. Only the branch with a media
                // interface updates the button's selected state here.
                if (mediaInterface == null) {
                    changeVolumeWithoutStart();
                    if (getContext() instanceof LunaHomeActivity) {
                        ((LunaHomeActivity) getContext()).setEnabled(isSilence());
                    }
                    if (getContext() instanceof ProductDetailActivity2) {
                        ((ProductDetailActivity2) getContext()).setBottomBarShown(isSilence());
                    }
                } else {
                    changeVolume();
                    silenceButton.setSelected(isSilence());
                    if (getContext() instanceof LunaHomeActivity) {
                        ((LunaHomeActivity) getContext()).setEnabled(isSilence());
                    }
                    if (getContext() instanceof ProductDetailActivity2) {
                        ((ProductDetailActivity2) getContext()).setBottomBarShown(isSilence());
                    }
                }
            }
        });
    }

    @Override
    public boolean isStartSilence() {
        // For BannerVideoActivity the host's flag is returned as it is, without changing this
        // view. For the other two hosts the host flag is first copied into this view and then read
        // back through isSilence().
        if (getContext() instanceof BannerVideoActivity) {
            return ((BannerVideoActivity) getContext()).isSilent();
        } else if (getContext() instanceof LunaHomeActivity) {
            changeSilence(((LunaHomeActivity) getContext()).isEnabled());
        }
        // This is a separate check, not part of the else-if chain, so a ProductDetailActivity2
        // host is still applied.
        if (getContext() instanceof ProductDetailActivity2) {
            changeSilence(((ProductDetailActivity2) getContext()).isBottomBarShown());
        }
        return isSilence();
    }

    /**
     * Sets the view's mute flag and updates the button only when its selected look differs.
     */
    private void changeSilence(boolean isSilce) {
        setIsSilence(isSilce);
        if (silenceButton.isSelected() != isSilce) {
            silenceButton.setSelected(isSilce);
        }
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        // Back in normal screen, the start button is sized to 70 design dp.
        changeStartButtonSize(ViewUtils.designDpToPx(70));
    }

    public void setBannerFullListener(Callback2 callback) {
        this.bannerFullListener = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Called with false, this changes nothing.
     */
    public void showInPlayer(boolean isInWatchPlayer) {
        if (isInWatchPlayer) {
            fullImg.setVisibility(GONE);
            startLayout.setVisibility(VISIBLE);
            topContainer.setVisibility(GONE);
            bottomContainer.setVisibility(VISIBLE);
            loadingContainer.setVisibility(VISIBLE);
            showSilence(false);
        }
    }


    @Override
    public void updateStartImage() {
        // Player state 5 shows the pause icon; 8 hides the start button but keeps its space; 7
        // shows the play icon with the replay text. Any other state shows the play icon and leaves
        // the button's visibility unchanged.
        if (state == 5) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.pause_circle_70);
            replayTextView.setVisibility(GONE);
        } else if (state == 8) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == 7) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.play_circle_70);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.play_circle_70);
            replayTextView.setVisibility(GONE);
        }
    }

    /**
     * Without a media interface this does nothing. Otherwise it sets both channels to 0 or 1 and
     * does not touch the mute flag or the button.
     */
    public void setSilence(boolean isSilence) {
        if (mediaInterface == null) {
            return;
        }
        if (isSilence) {
            mediaInterface.setVolume(0, 0);
        } else {
            mediaInterface.setVolume(1, 1);
        }
    }

}
