/*
 * Renders a first-screen video module. After the base parses a FirstScreenBean, onBindView sizes
 * the player to the video's aspect ratio, sets up looping playback with the JZMediaExo engine,
 * loads a cover poster and shows title, subtitle and shop button only when their text is set.
 * exposureHolder reports the video and the shop-now button as separate items. Tapping the button
 * sends a click event under the same shop-now name before opening the action's URI.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.JZDataSource;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FirstScreenBean;
import com.sytavel.obmeza.databinding.VideoItemBinding2;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频模块
 */
public class LunaFirstScreenVideoHolder extends BaseLunaHomeHolder<FirstScreenBean, VideoItemBinding2> {

    public LunaFirstScreenVideoHolder(Context context, EventTracker tracker) {
        super(context, R.layout.luna_home_recycle_item_first_screen, tracker);
    }

    /**
     * Builds exposure data for the whole module regardless of the start/end range; with no item
     * nothing is reported.
     */
    @Override
    public void exposureHolder(int start, int end) {
        if (item != null) {
            extras.clear();
            // Both objects start from the same position content. The video entry takes the item's
            // own event name, while the shop-now entry takes a name formatted from the page name,
            // the same identifier the click handler uses.
            JSONObject contentObj = new JSONObject();
            JSONObject shopNowContentObj = new JSONObject();
            try {
                contentObj = Util.toJsonObject(item.getPositionContent());
                shopNowContentObj = Util.toJsonObject(item.getPositionContent());
                contentObj.put(TrackingKeys.eventName, item.getTrackEventName());
                shopNowContentObj.put(TrackingKeys.eventName,
                        ModuleKeys.formatTemplate("%s_first_screen_video_module", pageUri.getPageName()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String trackVideoName = item.getNewPositionName();
            String trackActionName = item.getNewPositionName("shopnow-001");
            // Each entry goes in twice, under its plain key and under the key joined to itself by
            // TrackingKeys.newTrackTag, so both key formats receive the same object.
            extras.put(trackVideoName, contentObj);
            extras.put(trackVideoName + TrackingKeys.newTrackTag + trackVideoName, contentObj);
            extras.put(trackActionName, shopNowContentObj);
            extras.put(trackActionName + TrackingKeys.newTrackTag + trackActionName, shopNowContentObj);
            exposureMgr.reportMap(extras);
        }
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // Without a video nothing below runs, so the views keep whatever the previous bind set.
        if (content.getVideo() == null) {
            return;
        }

        if (content.getMargin() != null) {
            content.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.videoView.getLayoutParams();
        // A 1920x1080 video gives the ratio string "1920:1080", letting the ConstraintLayout size
        // the player from its width.
        layoutParams.dimensionRatio = content.getVideo().getWidth() + ":" + content.getVideo().getHeight();
        // The tag carries the adapter position and the inverse of the autoplay flag.
        binding.videoView.setTag(UrlUtils.prepareOrListTag(position, !content.getVideo().isAltoPlay()));
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The data source map holds the video URL under the default key and the force-1080 flag
        // alongside it.
        map.put("URL_KEY_DEFAULT", content.getVideo().getUrl());
        map.put("is_force_1080", content.getVideo().getIs_force_1080());
        JZDataSource jzDataSource = new JZDataSource(map, "");
        binding.videoView.setUp(jzDataSource, 0, JZMediaExo.class);
        // Playback loops, and a video that does not autoplay is put into its prepared state right
        // away.
        binding.videoView.setLooper(true);
        if (!content.getVideo().isAltoPlay()) {
            binding.videoView.inPrepareVideo();
        }
        ViewGroup.LayoutParams videoParams = binding.videoView.posterImageView.getLayoutParams();
        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //根据vide 宽高比 计算高度
        videoParams.height = (int) (((float) ViewUtils.getScreenWidth()) * content.getVideo().getHeight() /
                content.getVideo().getWidth());
        // On a 1080 px wide screen a 1920x1080 video gives 1080 * 1080 / 1920 = 607 px, so the
        // poster matches the player's aspect.
        binding.videoView.posterImageView.setLayoutParams(videoParams);
        loadImage(binding.videoView.posterImageView, content.getVideo().getCover(), ViewUtils.getScreenWidth());
        // These views are shown when their text is present. An empty text hides the view.
        if (!StringUtils.isEmpty(content.getTitle())) {
            binding.secondText.setText(content.getTitle());
            binding.secondText.setVisibility(View.VISIBLE);
        } else {
            binding.secondText.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(content.getSub_title())) {
            binding.firstText.setText(content.getSub_title());
            binding.firstText.setVisibility(View.VISIBLE);
        } else {
            binding.firstText.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(content.getShop_txt())) {
            binding.actionButton.setText(content.getShop_txt());
            binding.actionButton.setVisibility(View.VISIBLE);
        } else {
            binding.actionButton.setVisibility(View.GONE);
        }
        // The listener reads content and item when tapped, so it acts on the most recent bind.
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action action = content.getAction();
                // Same "shopnow-001" key as the shop-now exposure entry.
                String actionName = item.getNewPositionName("shopnow-001");
                JSONObject positionObj = new JSONObject();
                if (item.getPositionContent() != null) {
                    positionObj = Util.toJsonObject(item.getPositionContent());
                }
                // Without a page URI the tap neither tracks nor navigates.
                if (pageUri != null) {
                    String pageId = pageUri.getPageId();
                    String moduleIdentify = ModuleKeys.formatTemplate("%s_first_screen_video_module",
                            pageUri.getPageName());
                    TrackDispatcher.trackClick(new TrackClickBean(pageUri, moduleIdentify, actionName,
                            positionObj));
                    DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageId, actionName, positionObj);
                }
            }
        });
    }
}
