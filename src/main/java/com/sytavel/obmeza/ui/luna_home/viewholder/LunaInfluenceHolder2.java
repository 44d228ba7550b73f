/*
 * Shows an influencer video module as a paged banner, reports page views and taps, and drives
 * video auto-play. bind hides the banner when there are no videos. Otherwise it builds a new pager
 * adapter, sizes the banner from the first video, tags the banner with the module's video
 * container tag, and wires up item taps and page changes. On each page selection it reports the
 * module for the actual index, re-binds the visible page holder's products, and may start that
 * page's video. Page-change and trackClick reports are skipped when the tracker passed to the
 * constructor is null.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaInfluenceBean;
import com.sytavel.obmeza.bean.LunaInfluenceVideoBean;
import com.sytavel.obmeza.bean.LunaVideoBean;
import com.sytavel.obmeza.ui.luna_home.adapter.LunaInfluencePagerAdapter;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.video.BannerVideoActivity;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.SimplePager2Banner;

import banner.BannerListener;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaInfluenceHolder2  {
    private final SimplePager2Banner banner;
    private final Context context;
    private LunaInfluencePagerAdapter adapter;
    /**
     * Screen density is read once in the constructor and used to scale margins.
     */
    protected final float density;


    private EventTracker listener;
    private LunaHomeModuleBean moduleBean;
    private LunaInfluenceBean influenceBean;
    private final View rootView;

    public LunaInfluenceHolder2(View rootView, EventTracker listener) {
        this.context = rootView.getContext();
        this.rootView = rootView;
        this.banner = rootView.findViewById(R.id.influence_banner);
        this.listener = listener;
        density = rootView.getResources().getDisplayMetrics().density;
    }

    /**
     * 页面为选中状态 ，埋点上报 视频流 具体内容
     */
    private void trackPageChange(int pageIndex) {
        // The position content is the module's own, the same for every page; only the position
        // name changes with the index.
        if (listener != null && moduleBean != null) {

            JSONObject positionContent = Util.toJsonObject(moduleBean.getPositionContent());
            listener.trackEventSimple(moduleBean.getTrackEventName(), moduleBean.getNewPositionName(pageIndex), positionContent);
        }
    }

    private void refreshPageHolder(int position) {
        // The pager's first child is cast to RecyclerView and searched for the holder at this
        // position. If there is no child yet or the holder is not attached, the refresh is
        // skipped.
        View firstChild = banner.getPagerBanner().getChildAt(0);
        if (firstChild == null) {
            return;
        }
        RecyclerView rv = (RecyclerView) firstChild;
        RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(position);
        if (viewHolder == null) {
            return;
        }
        // Only LunaInfluencePagerHolder rows re-bind their products for the position.
        if (viewHolder instanceof LunaInfluencePagerHolder) {
            ((LunaInfluencePagerHolder) rv.findViewHolderForAdapterPosition(position)).bindProductsAt(position);
        }
    }

    public void trackClick(LunaHomeModuleBean moduleBean) {
        if (listener == null || moduleBean == null) {
            return;
        }

        // Sends one map through trackMap3 with the module's position content plus its event name,
        // stored under the new position name and under that name joined to itself by the tracker
        // tag. A JSONException is only printed, and the map is still sent.
        Map<String, Object> map = new HashMap<>();
        JSONObject positionContent = Util.toJsonObject(moduleBean.getPositionContent());
        try {
            positionContent.put(TrackingKeys.eventName, moduleBean.getTrackEventName());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String newPN = moduleBean.getNewPositionName();
        map.put(newPN, positionContent);
        map.put(newPN + TrackingKeys.TRACKER_TAG + newPN, positionContent);
        listener.trackMap3(map);
    }

    public void bind(LunaInfluenceBean influenceBean, int modulePosition, LunaHomeModuleBean moduleBean) {
        this.moduleBean = moduleBean;
        this.influenceBean = influenceBean;
        // influenceBean must not be null. An empty video list binds nothing and hides the
        // banner, so a recycled row doesn't show the previous module's videos.
        if (influenceBean.getVideos() == null || influenceBean.getVideos().isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);

        if (influenceBean.getMargin() !=null){
            // Vertical padding is scaled by the cached density.
            influenceBean.getMargin().setPaddingVerticalRelative(rootView,density );
        }

        // A new adapter is made on each bind, carrying the module position and the tracker.
        adapter = new LunaInfluencePagerAdapter(context, modulePosition, listener);
        adapter.setDataList(influenceBean.getVideos());


        if (influenceBean.getVideos().get(0)!= null){
            LunaVideoBean video = influenceBean.getVideos().get(0).getVideo();
            if (video != null) {
                // The ratio string is width:height, so a 1080 by 1920 video gives "1080:1920". The
                // first video sets it for the whole banner.
                banner.setBannerRatio(video.getWidth() + ":" + video.getHeight());
            }
        }

        banner.setAdapter(adapter);
        // VideoAutoPlayHelper uses this tag to find the module's videos, and the prefix test in
        // the page listener compares against it.
        banner.setTag(UrlUtils.videoContainerTag(modulePosition));

        adapter.setListener(new BannerListener<LunaInfluenceVideoBean>() {
            @Override
            public void onItemClick(int pos, LunaInfluenceVideoBean model, String position_name) {


                //点击播放视频上报
                TrackDispatcher.trackClick(new TrackClickBean(listener.getTracker(), moduleBean.getTrackEventName(), moduleBean.getNewPositionName()));


                //全屏 播放视频 activity
                BannerVideoActivity.launchWithVideos(context, adapter.getDataList(), pos);

            }
        });

        banner.setOnBannerChangeListener(new SimplePager2Banner.OnBannerChangeListener() {
            @Override
            public void onBannerSelect(int pageIndex, int actualIndex) {
                // Tracking uses the actual index, while the holder refresh and playback use the
                // pager's page index.
                trackPageChange(actualIndex);
                refreshPageHolder(pageIndex);
                // Auto-play runs only if no video is playing, or the playing video's tag starts
                // with this module's container tag, and the context is an Activity. If another
                // module's video is playing, nothing starts.
                if (((!TextUtils.isEmpty(VideoAutoPlayHelper.getPlayingVideoTag()) && VideoAutoPlayHelper.getPlayingVideoTag()
                        .startsWith(UrlUtils.videoContainerTag(modulePosition))) || TextUtils.isEmpty(VideoAutoPlayHelper.getPlayingVideoTag()))
                        && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Playback is posted with runOnUiThread and targets the video tagged
                            // with this module position and page index.
                            VideoAutoPlayHelper.playVideoAt(UrlUtils.videoListTag(modulePosition, pageIndex), banner);
                        }
                    });
                }
            }
        });


    }

}
