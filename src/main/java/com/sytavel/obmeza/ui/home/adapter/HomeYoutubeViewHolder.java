/*
 * Shows a home-page module card that plays either an embedded YouTube video or a direct video URL,
 * chosen per item by the is_youtube flag in onBindViewHolder. On the YouTube path, binding reads
 * the video id from the URL query, sizes and loads a cover image, and attaches clickListener to
 * the cover and the play icon. A click creates the player view lazily inside rlContainer and pins
 * the container to its measured size, and the player's onReady loads the video. Player callbacks
 * report start, stop and finish tracking events carrying playTime, and fullscreen callbacks move
 * the player view between rlContainer and an activity-supplied container. Detaching a visible
 * player destroys it, and the next bind restores the container's saved size.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.activities.CustomEventAct;
import com.sytavel.obmeza.ui.home.bean.HomeImportEventBean;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.VideoUrl;
import com.sytavel.obmeza.ui.home.module.YoutubeContent;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.sytavel.obmeza.widget.PatLifeJzVideoView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.youtube.views.YouTubePlayerView;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import java.util.HashMap;

import app.ui2.ViewProvider;
import handler.FullScreenHandler;
import imageconfig.ImageDefaults;
import imagerequest.ImageRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import player.PlayerError;
import player.PlayerState;
import player.YouTubePlayer;
import playerlistener.FullscreenListener;
import playerlistener.YouTubePlayerListener;
import app.track.TrackDispatcher;

/**
 * refresh comes from ModuleRefreshListener and re-reports exposure, while playback state lives in
 * the fields below.
 */
public class HomeYoutubeViewHolder extends BasicViewHolder<ModuleInfo<YoutubeContent>> implements ModuleRefreshListener {

    @BindView(R.id.iv_cover)
    RoundCornerImageView homeImage;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.video_player)
    PatLifeJzVideoView videoPlayer;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;


    /**
     * Created on the first click and set back to null on detach, so null means the next click
     * builds a new player.
     */
    private YouTubePlayerView youTubePlayerView;
    /**
     * Assigned only in onReady, so it stays null between creating the view and the player becoming
     * ready.
     */
    private YouTubePlayer youTubePlayer;
    String videoId;//youtube视频id

    /**
     * Last position in seconds reported by onCurrentSecond, sent as video_did_play_time with every
     * tracked event.
     */
    private float playTime;//播放进度

    YoutubeContent youtubeContent;
    /**
     * Host for the player in fullscreen; stays null unless the context implements ViewProvider.
     */
    private ViewGroup externalContainer;
    /**
     * True while rlContainer is pinned to its measured size; containerWidth and containerHeight
     * keep the layout-param values from before pinning so binding can restore them.
     */
    private boolean containerFrozen;
    private int containerWidth;
    private int containerHeight;

    public HomeYoutubeViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_video, parent, false));
        if (parent.getContext() instanceof ViewProvider) {
            externalContainer = ((ViewProvider) parent.getContext()).getContainer();
        }
        if (parent.getContext() instanceof CustomEventAct) {
            ((CustomEventAct) parent.getContext()).setFullScreenHandler(new FullScreenHandler() {
                @Override
                public void handle() {
                    youTubePlayerView.exitFullScreen();
                }
            });
        }
    }


    @Nullable
    private ModuleInfo<YoutubeContent> moduleInfo;

    private View.OnClickListener clickListener = v -> {
        // The start event is tracked before the videoId check, so it is reported even when there
        // is nothing to play.
        if (moduleInfo != null) {
            String positionName = moduleInfo.getNewPositionName("start-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            trackEvent(moduleInfo.getPosition_content(), positionName, "click_video_start", playTime);
        }
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlContainer.getLayoutParams();
        // The original values are saved only on the first pin, so later clicks do not overwrite
        // them with sizes that are already pinned. For example, a width of MATCH_PARENT (-1) is
        // saved, then replaced by a measured 1080.
        if (!containerFrozen) {
            containerWidth = layoutParams.width;
            containerHeight = layoutParams.height;
            containerFrozen = true;
        }
        // Pins the container to its current pixel size so that swapping the cover for a
        // WRAP_CONTENT player view does not resize the card.
        layoutParams.width = rlContainer.getMeasuredWidth();
        layoutParams.height = rlContainer.getMeasuredHeight();
        rlContainer.setLayoutParams(layoutParams);
        initYouTubePlayer(v);
        if (youTubePlayerView.getVisibility() != View.VISIBLE) {
            youTubePlayerView.setVisibility(View.VISIBLE);
        }
        homeImage.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        // On the first click the player is not ready yet and onReady does the load; later clicks
        // restart from 0 here.
        if (youTubePlayer != null) {
            youTubePlayer.loadVideo(videoId, 0f);
        }
    };

    private void initYouTubePlayer(View v) {
        if (youTubePlayerView == null) {
            youTubePlayerView = new YouTubePlayerView(v.getContext());
            youTubePlayerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((BaseAct) v.getContext()).getLifecycle().addObserver(youTubePlayerView);
            youTubePlayerView.getPlayerUiController().showFullscreenButton(true);
            youTubePlayerView.getPlayerUiController().showYouTubeButton(false);
            youTubePlayerView.getPlayerUiController().showMenuButton(false);
            // Index 0 draws the player behind the cover and the play icon, which are hidden
            // separately.
            rlContainer.addView(youTubePlayerView, 0);
            youTubePlayerView.addYouTubePlayerListener(new YouTubePlayerListener() {
                @Override
                public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                    HomeYoutubeViewHolder.this.youTubePlayer = youTubePlayer;
                    // Loads whatever videoId holds when the player becomes ready, which is the id
                    // set by the latest bind.
                    youTubePlayer.loadVideo(videoId, 0f);
                }

                @Override
                public void onStateChange(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerState playerState) {
                    switch (playerState) {
                        // Shows the replay icon and leaves fullscreen, so the player view goes
                        // back into rlContainer before it is hidden.
                        case ENDED:
                            String positionName = moduleInfo.getNewPositionName("finish-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                            trackEvent(moduleInfo.getPosition_content(), positionName, "video_finish", playTime);
                            showCover(true);
                            if (null != youTubePlayerView
                                    && youTubePlayerView.isFullScreen()) {
                                youTubePlayerView.exitFullScreen();
                            }
                            break;
                        case PAUSED:
                            positionName = moduleInfo.getNewPositionName("stop-001", moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                            trackEvent(moduleInfo.getPosition_content(), positionName, "click_video_stop", playTime);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onCurrentSecond(@NotNull YouTubePlayer youTubePlayer, float second) {
                    playTime = second;
                }


                @Override
                public void onError(@NotNull YouTubePlayer youTubePlayer, @NotNull PlayerError playerError) {
                    // Uses the context of the view that was clicked when the player was created.
                    Toast.makeText(v.getContext(), v.getContext().getString(R.string.ayp_video_load_fail), Toast.LENGTH_SHORT).show();
                }

            });
            // Moves one player view instance between the two parents, because a view can only have
            // one parent at a time.
            youTubePlayerView.addFullScreenListener(new FullscreenListener() {
                @Override
                public void onExitFullscreen() {
                    if (externalContainer != null) {
                        externalContainer.removeView(youTubePlayerView);
                    }
                    if (rlContainer != null) {
                        rlContainer.addView(youTubePlayerView, 0);
                    }
                }

                @Override
                public void onEnterFullscreen() {
                    if (rlContainer != null) {
                        rlContainer.removeView(youTubePlayerView);
                    }
                    if (externalContainer != null) {
                        externalContainer.addView(youTubePlayerView);
                    }
                }
            });
        }
    }

    /**
     * isComplete picks the replay icon when the video has ended and the play icon otherwise.
     */
    private void showCover(boolean isComplete) {
        ivPlay.setImageResource(isComplete ? R.drawable.icon_replay : R.drawable.icon_play);
        homeImage.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.VISIBLE);
        if (youTubePlayerView != null) {
            youTubePlayerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the YouTube container and sets up the JZ player with the video URL, starting muted.
     */
    private void setupLocalVideo() {
        rlContainer.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setTag("custom_top_video");
        videoPlayer.setUp(youtubeContent.getVideo().getUrl(), "", 0, JZMediaExo.class);
        videoPlayer.setStartSilence(true);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
        if (youtubeContent.getImg() != null) {

            ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                    .into(videoPlayer.posterImageView)
                    .url(youtubeContent.getImg().getUrl())
                    .placeholder(ImageDefaults.getDefaultPlaceholder())
                    .dontAnimate(true)
                    .build();
            ImageLoaderManager.getInstance().loadImage(videoPlayer.getContext(), imageRequest);
            // A positive image height gives a width:height ratio, for example 1280 by 720 gives
            // "1280:720"; otherwise the ratio falls back to 16:9.
            if (youtubeContent.getImg().getHeight() > 0) {
                layoutParams.dimensionRatio = youtubeContent.getImg().getWidth() + ":" + youtubeContent.getImg().getHeight();
            } else {
                layoutParams.dimensionRatio = "16:9";
            }
        } else {
            layoutParams.dimensionRatio = "16:9";

        }


    }


    /**
     * Converts the module's position content to JSON, adds the play time, and sends a click event
     * with the module's page and track event name. The event name stays empty when moduleInfo is
     * null.
     */
    private void trackEvent(Object objEventParams, String name, String action, float playTime) {
        JSONObject jsonObject = Util.toJsonObject(objEventParams);
        try {
            jsonObject.put("video_did_play_time", playTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String eventName = "";
        if (moduleInfo != null)
            eventName = moduleInfo.getTrackEventName();
        TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu
                .page, eventName, name, action, jsonObject));
    }

    @Override
    public void refresh() {
        //首页youtube刷新页面时曝光重新计算
        if (moduleInfo.exposureByVh) {
            HomeImportEventBean.ExposureImpl.exposure(moduleInfo.exu
                    .page.getPageId(), moduleInfo.exu
                    .page.getPageUrl());
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow() {
        //js播放器播放时销毁
        if (youTubePlayerView != null && youTubePlayerView.getVisibility() == View.VISIBLE) {
            // Shows the play icon rather than replay, and nulls both fields so the next click
            // creates a new player.
            showCover(false);
            rlContainer.removeView(youTubePlayerView);
            youTubePlayerView = null;
            youTubePlayer = null;
        }
        super.onViewDetachedFromWindow();
    }

    /**
     * Subclasses can return true to drop the item's padding; here the module's margin is applied
     * as padding.
     */
    protected boolean isMarginDisabled() {
        return false;
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<YoutubeContent> data) {
        this.youtubeContent = data.mapping.data;
        this.moduleInfo = data;

        VideoUrl videoUrl = youtubeContent.getVideo();
        // Returns before any view is changed, so a recycled holder keeps the previous item's
        // visibility and listeners.
        if (videoUrl == null) {
            return;
        }
        if (isMarginDisabled()) {
            itemView.setPaddingRelative(0, 0, 0, 0);
        } else {
            youtubeContent.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        }
        // A null is_youtube is handled like false and takes the direct-video path.
        if (videoUrl.is_youtube() != null && videoUrl.is_youtube()) {
            videoPlayer.setVisibility(View.GONE);
            rlContainer.setVisibility(View.VISIBLE);
            // A recycled holder may still be pinned to another item's measured size, so the saved
            // layout params are put back.
            if (containerFrozen) {
                ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) rlContainer.getLayoutParams();
                containerParams.width = containerWidth;
                containerParams.height = containerHeight;
                rlContainer.setLayoutParams(containerParams);
                containerFrozen = false;
            }
            // Cleared so a URL without a v or V parameter cannot reuse the previous item's id.
            videoId = null;
            if (!TextUtils.isEmpty(videoUrl.getUrl())) {
                HashMap<String, String> params = DeepLinkUtils.getQueryParams(Uri.parse(videoUrl.getUrl()));
                // Lowercase "v" is read after "V", so it wins when both are present; if neither is
                // present, videoId stays null.
                if (params.containsKey("V")) {
                    videoId = params.get("V");
                }

                if (params.containsKey("v")) {
                    videoId = params.get("v");
                }
            }
            homeImage.setBorderRadius(Math.round(DENSITY * 6));
            // The proportion is height over width. For example, 1280 by 720 gives 0.5625, the same
            // as the 9/16 default used when there is no image height.
            if (youtubeContent.getImg() == null || youtubeContent.getImg().getHeight() <= 0) {
                homeImage.setProportion(9.0f / 16.0f);
            } else {
                homeImage.setProportion(youtubeContent.getImg().getHeight() * 1.0f / youtubeContent.getImg().getWidth());
            }

            if (youtubeContent.getImg() != null) {
                ImageRequestFactory.display(homeImage, youtubeContent.getImg().getUrl());
            }
            if (youtubeContent.getImg() != null && !TextUtils.isEmpty(youtubeContent.getImg().getAlt())) {
                homeImage.setContentDescription(youtubeContent.getImg().getAlt());
            } else {
                homeImage.setContentDescription("video image");
            }

            // Both the cover and the play icon start playback through the same listener.
            homeImage.setOnClickListener(clickListener);
            ivPlay.setOnClickListener(clickListener);

        } else {
            setupLocalVideo();
        }

    }
}
