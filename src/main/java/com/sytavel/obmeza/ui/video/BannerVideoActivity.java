/*
 * A full-screen pager of videos, opened through launchWithVideos, which packs the start index and
 * video list into the Intent that onCreate unpacks. onCreate fills the adapter, sizes the banner,
 * wires a header mute toggle and a page-change listener that binds the new page's products and
 * plays its video. Playback starts once, on the window's first draw, through
 * reportCurrentExposure. onPause stops all videos and marks paused5, so onResume restarts only the
 * current page's video after a real pause; finish and onBackPressed also stop every video first.
 */
package com.sytavel.obmeza.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaInfluenceVideoBean;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.ui.luna_home.adapter.LunaInfluencePagerAdapter;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaInfluencePagerHolder;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.widget.BannerJzVideoView;
import com.sytavel.obmeza.widget.BaseJzVideoView;
import com.sytavel.obmeza.widget.SimplePager2Banner;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerVideoActivity extends BaseAct {
    @BindView(R.id.banner)
    SimplePager2Banner banner;
    /**
     * Filled once in onCreate from the Intent extra and handed to the adapter, which reads the
     * same list instance.
     */
    private final ArrayList<LunaInfluenceVideoBean> videoList = new ArrayList<>();
    private int startPosition;
    private LunaInfluencePagerAdapter pagerAdapter;
    private ImageView silenceButton;
    /**
     * Flipped by the header mute button and kept in step with that button's selected state.
     */
    private boolean silent = false;

    public boolean isSilent() {
        return silent;
    }

    /**
     * Guarded by exposureReported, so the first-draw callback starts the current page's video at
     * most once, however many draws it reports.
     */
    private void reportCurrentExposure() {
        if (exposureReported) return;
        exposureReported = true;
        VideoAutoPlayHelper.playVideoAt(UrlUtils.listVideoTag(banner.getCurrentItem()), banner);
    }

    private boolean exposureReported = false;

    /**
     * The list travels as a Serializable extra, so its elements must be serializable too; the keys
     * "position" and "video_list" must match the ones onCreate reads.
     */
    public static void launchWithVideos(Context context, ArrayList<LunaInfluenceVideoBean> list, int startPosition) {
        Intent intent = new Intent(context, BannerVideoActivity.class);
        intent.putExtra("position", startPosition);
        intent.putExtra("video_list", list);
        context.startActivity(intent);
    }

    /**
     * Reaches the page's view holder through the pager's first child, cast to RecyclerView, and
     * binds that page's products; when the page has not been laid out yet the method simply does
     * nothing.
     */
    private void playVideoAt(int position) {
        RecyclerView viewById = ((RecyclerView) banner.getPagerBanner().getChildAt(0));
        if (viewById == null) {
            return;
        }
        // This is null when the position is not currently laid out, for example before the first
        // layout pass.
        RecyclerView.ViewHolder layoutParamsViewHolder = viewById.findViewHolderForAdapterPosition(position);
        if (layoutParamsViewHolder == null) {
            return;
        }
        if (layoutParamsViewHolder instanceof LunaInfluencePagerHolder) {
            ((LunaInfluencePagerHolder) viewById.findViewHolderForAdapterPosition(position)).bindProductsAt(position);
        }
    }

    @Override
    public String getPageUri() {
        return "obmeza://go_glow";
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void finish() {
        VideoAutoPlayHelper.stopAllVideos();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        VideoAutoPlayHelper.stopAllVideos();
        super.onBackPressed();
    }

    /**
     * Without this flag onResume would also restart playback right after onCreate, when the
     * first-draw callback is already about to do so.
     */
    private boolean paused5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops any video still playing from the screen that launched this one.
        VideoAutoPlayHelper.stopAllVideos();
        startPosition = getIntent().getIntExtra("position", 0);
        // Null when the extra is missing, which leaves videoList empty and the banner with no
        // pages.
        List<LunaInfluenceVideoBean> serializable = (List<LunaInfluenceVideoBean>) getIntent().getSerializableExtra("video_list");
        if (serializable != null) {
            videoList.addAll(serializable);
        }
        // Without a header, silenceButton stays null and there is no mute toggle.
        if (getCommonHeaderView() != null) {
            getCommonHeaderView().setIcon(R.drawable.xx_35);
            getCommonHeaderView().setRightSpecialView(R.layout.layout_silence);
            getCommonHeaderView().showRightSpecialView();
            silenceButton = getCommonHeaderView().findViewById(R.id.silence_button);
            silenceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap counts only while a BannerJzVideoView is playing; otherwise silent and
                    // the button state are left unchanged.
                    if (BaseJzVideoView.getPlayingVideo() == null || !(BaseJzVideoView.getPlayingVideo() instanceof BannerJzVideoView)) {
                        return;
                    }
                    silent = !silent;
                    silenceButton.setSelected(silent);
                    ((BannerJzVideoView) BaseJzVideoView.getPlayingVideo()).setSilence(silent);
                }
            });
        }
        pagerAdapter = new LunaInfluencePagerAdapter(this, -1, this);
        pagerAdapter.setAutoScroll(true);
        pagerAdapter.setDataList(videoList);
        // Width to height as a "w:h" string, the height being the screen height less 165 design
        // dp; with a 1080 by 2340 screen and designDpToPx returning 495 this gives "1080:1845".
        banner.setBannerRatio(ViewUtils.getScreenWidth() + ":" + (ViewUtils.getScreenHeight() - ViewUtils.designDpToPx(165f)));
        banner.setAdapter(pagerAdapter, startPosition);
        banner.setOnBannerChangeListener(new SimplePager2Banner.OnBannerChangeListener() {
            @Override
            public void onBannerSelect(int position, int realPosition) {
                // Products are bound first, then the video whose tag comes from the same position
                // is played.
                playVideoAt(position);
                VideoAutoPlayHelper.playVideoAt(UrlUtils.listVideoTag(position), banner);
            }
        });
        // Fires on the decor view's draw, when the banner's pages exist, so the first video can be
        // found by its tag.
        SentryDrawWatcher.watch(getWindow().getDecorView(), () -> reportCurrentExposure());
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused5 = true;
        VideoAutoPlayHelper.stopAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.paused5) {
            this.paused5 = false;
            // Only the current page's video restarts, not the one that was playing when the
            // activity paused.
            VideoAutoPlayHelper.playVideoAt(UrlUtils.listVideoTag(banner.getCurrentItem()), banner);
        }
    }

    @Override
    public String getPageName() {
        return "go_glow";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_video;
    }
}
