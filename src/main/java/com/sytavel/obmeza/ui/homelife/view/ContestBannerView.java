package com.sytavel.obmeza.ui.homelife.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.patlife.ContestBannerPojo;
import com.sytavel.obmeza.ui.homelife.adapter.ContestsBannerAdapter;
import com.sytavel.obmeza.utils.DeepLinkUtils;

import java.util.List;

/**
 * A horizontal pager of contest banners. While auto-play runs it moves on one banner every
 * AUTO_PLAY_DELAY ms, wrapping to the first after the last, and the countdowns of the banners
 * tick. A click opens the banner's action.
 */
public class ContestBannerView extends FrameLayout implements ContestsBannerAdapter.BannerActionListener {
    private static final long AUTO_PLAY_DELAY = 3000L;

    private final RecyclerView bannerList;
    private final LinearLayoutManager layoutManager;
    private final ContestsBannerAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoPlaying = false;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getItemCount();
            if (count > 1) {
                int current = layoutManager.findFirstVisibleItemPosition();
                bannerList.smoothScrollToPosition(current < 0 || current >= count - 1 ? 0 : current + 1);
            }
            if (autoPlaying) {
                handler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public ContestBannerView(@NonNull Context context) {
        this(context, null);
    }

    public ContestBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContestBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bannerList = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        bannerList.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(bannerList);
        adapter = new ContestsBannerAdapter(context, this);
        bannerList.setAdapter(adapter);
        addView(bannerList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Replaces the banners and shows the first one. */
    public void setData(@Nullable List<ContestBannerPojo> banners) {
        adapter.setDataList(banners);
        bannerList.scrollToPosition(0);
        if (autoPlaying) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        autoPlaying = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_PLAY_DELAY);
        adapter.startTimer();
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(nextPage);
        adapter.stopTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        adapter.stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onBannerClick(@NonNull ContestBannerPojo banner, int position) {
        DeepLinkUtils.handleAction(getContext(), banner.getAction());
    }

    @Override
    public void onBannerExposed(@NonNull ContestBannerPojo banner, int position) {
    }
}
