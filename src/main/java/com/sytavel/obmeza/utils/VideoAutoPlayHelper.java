/*
 * Decides which list videos auto-play while a RecyclerView scrolls, based on how much of each
 * tagged video view is on screen. Scroll handling picks a grid or a linear strategy. Either may
 * hand off to playVisibleBanner when a visible banner container is found; otherwise it builds a
 * list of video tags. That list is kept in the shared static videoTagQueue, which the completion
 * listener in playVideo walks to start the next video, so clearing the queue stops chaining. The
 * scroll entry points and playVideo return early when their activity is finishing or destroyed.
 */
package com.sytavel.obmeza.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.widget.BaseJzVideoView;
import com.sytavel.obmeza.widget.SimplePager2Banner;
import com.obmeza.lib_patui.utils.ViewUtils;

import callback.VideoStateListener;

import java.util.ArrayList;
import java.util.List;

public class VideoAutoPlayHelper {

    private static Handler handler = null;
    /**
     * Tags of the videos meant to play in turn on the current screen; playVideo uses it to find
     * what follows a finished video.
     */
    private static final List<String> videoTagQueue = new ArrayList<>();

    public static void autoPlayOnScroll(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getContext() instanceof BaseAct && ((BaseAct) recyclerView.getContext()).isFinishingOrDestroyed()) {
            return;
        }
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        // GridLayoutManager must be checked first because it extends LinearLayoutManager;
        // horizontal grids are left alone. Both paths need half of a view to be visible.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (manager.getOrientation() == RecyclerView.VERTICAL) {
                autoPlayGrid(recyclerView, manager, 0.5f);
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            autoPlayLinear(recyclerView, manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition(), 0.5f);
        }
    }


    public static void autoPlayGrid(RecyclerView recyclerView, GridLayoutManager manager, float ratio) {
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getContext() instanceof BaseAct && ((BaseAct) recyclerView.getContext()).isFinishingOrDestroyed()) {
            return;
        }
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        int lastVisibleItem = manager.findLastVisibleItemPosition();
        List<String> tags = new ArrayList<>();
        int spanCount = manager.getSpanCount();
        int size = 0;
        // Child index i is taken to be adapter position firstVisibleItem + i, which is the number
        // each tag is built from.
        for (int i = 0; i <= lastVisibleItem - firstVisibleItem; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) {
                // A missing child ends the scan without touching the queue, so whatever is playing
                // keeps playing.
                return;
            }
            int childSpanSize = getSpanSize2(child);
            String target = UrlUtils.videoContainerTag(i + firstVisibleItem);
            View candidate = recyclerView.findViewWithTag(target);
            // A banner wins only while no video has been counted yet (size is 0); once a video is
            // queued, later banners are ignored.
            if (size == 0 && candidate != null && candidate.getVisibility() == View.VISIBLE && ViewUtils.getVisibleHeightRatio(candidate) >= ratio) {
                playVisibleBanner(candidate);
                return;
            }
            target = UrlUtils.listVideoTag(i + firstVisibleItem);
            View versionOne = recyclerView.findViewWithTag(target);
            String versionTwoTarget = UrlUtils.prepareOrListTag(i + firstVisibleItem, true);
            View versionTwo = child.findViewWithTag(versionTwoTarget);

            // need versionOne or versionTwo, at least one as the target
            if (versionOne == null && versionTwo == null) {
                continue;
            }

            if (ViewUtils.getVisibleHeightRatio(versionOne) < ratio && ViewUtils.getVisibleHeightRatio(versionTwo) < ratio) {
                continue;
            }

            // Span sizes add up so that at most one row of videos is queued. For example, with
            // spanCount 2 and span 1 per item, the first two qualifying items give sizes 1 and 2,
            // and the third makes 3 and ends the loop.
            size += childSpanSize;
            if (size > spanCount) {
                break;
            }

            // The listVideoTag view is preferred; the prepare tag is used only when that view
            // falls short of the ratio.
            if (versionOne != null && ViewUtils.getVisibleHeightRatio(versionOne) >= ratio) {
                tags.add(target);
            } else if (versionTwo != null && ViewUtils.getVisibleHeightRatio(versionTwo) >= ratio) {
                tags.add(versionTwoTarget);
            }
        }
        updatePlayQueue(recyclerView, tags);
    }

    public static void autoPlayLinear(RecyclerView recyclerView, int firstVisibleItem, int lastVisibleItem, float ratio) {
        if (recyclerView == null) {
            return;
        }

        if (recyclerView.getContext() instanceof BaseAct && ((BaseAct) recyclerView.getContext()).isFinishingOrDestroyed()) {
            return;
        }
        // search which to be play out. let it be null if not found
        String toBePlay = null;
        int i = 0;
        // Stops at the first item with a qualifying view; within an item the banner container is
        // checked first, then the list tag, then the prepare tag.
        for (; i <= lastVisibleItem - firstVisibleItem; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) {
                break;
            }
            // 容器标签
            String conainterTag = UrlUtils.videoContainerTag(i + firstVisibleItem);
            View container = child.findViewWithTag(conainterTag);
            if (container != null && container.getVisibility() == View.VISIBLE && ViewUtils.getVisibleHeightRatio(container) >= ratio) {
                playVisibleBanner(container);
                return;
            }

            String versionOneTag = UrlUtils.listVideoTag(i + firstVisibleItem);
            View versionOne = child.findViewWithTag(versionOneTag);
            if (versionOne != null && versionOne.getVisibility() == View.VISIBLE && ViewUtils.getVisibleHeightRatio(versionOne) >= ratio) {
                toBePlay = UrlUtils.listVideoTag(i + firstVisibleItem);
                break;
            }

            String versionTwoTag = UrlUtils.prepareOrListTag(i + firstVisibleItem, true);
            View versionTwo = child.findViewWithTag(versionTwoTag);
            if (versionTwo != null && versionTwo.getVisibility() == View.VISIBLE && ViewUtils.getVisibleHeightRatio(versionTwo) >= ratio) {
                toBePlay = UrlUtils.prepareOrListTag(i + firstVisibleItem, true);
                break;
            }
        }

        // The queue is cleared, so a single linear video never chains to another on completion;
        // when nothing is found, all videos are released.
        videoTagQueue.clear();
        if (TextUtils.isEmpty(toBePlay)) {
            Jzvd.releaseAllVideos();
        } else {
            playVideo(toBePlay, recyclerView);
        }
    }

    public static String getPlayingVideoTag() {
        if (BaseJzVideoView.getPlayingVideo() != null) {
            // The playing view's tag is assumed to be a String; a tag of another type would fail
            // the cast.
            return (String) BaseJzVideoView.getPlayingVideo().getTag();
        }
        return null;
    }

    private static int getSpanSize2(View child) {
        if(child == null) {
            return 0;
        }
        // Layout params that are not grid params count as span 0, so such items never fill the row
        // in autoPlayGrid.
        if (child.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            int spanSize = ((GridLayoutManager.LayoutParams) child.getLayoutParams()).getSpanSize();
            return spanSize;
        }
        return 0;
    }

    public static void playVideo(String videoTag, View container) {
        if (container.getContext() instanceof BaseAct && ((BaseAct) container.getContext()).isFinishingOrDestroyed()) {
            return;
        }
        // 如果已经在播放
        if (BaseJzVideoView.getPlayingVideo() != null) {
            // 相同视频并且未处于结束(7)或出错(8)状态，直接返回
            if (videoTag.equals(BaseJzVideoView.getPlayingVideo().getTag()) && (BaseJzVideoView.getPlayingVideo().state != 7 && BaseJzVideoView.getPlayingVideo().state != 8)) {
                return;
            } else {
                // A different tag, or the same video after it ended or failed, releases all
                // players before the new view is looked up.
                Jzvd.releaseAllVideos();
            }
        }
        // The view is searched for under container, and the listener below keeps that container,
        // so chained videos must live in it.
        BaseJzVideoView videoView = container.findViewWithTag(videoTag);
        if (videoView == null) {
            return;
        }
        videoView.setVideoStateListener(new VideoStateListener() {
            @Override
            public void onCompletion(View childView) {
                //play the looped video unlimited times
                if (childView instanceof BaseJzVideoView && ((BaseJzVideoView) childView).isLooper()) {
                    return;
                }
                if (childView.getTag() == null) {
                    return;
                }
                // An empty queue means the finished video was started alone, so nothing follows
                // it.
                if (videoTagQueue.isEmpty()) {
                    return;
                }
                if (childView.getTag() instanceof String && videoTagQueue.contains(childView.getTag())) {
                    // For example, with queue [a, b, c], finishing a plays b and finishing b plays
                    // c; finishing c plays nothing more.
                    int index = videoTagQueue.indexOf(childView.getTag());
                    // if current index is not the last one
                    if (index < videoTagQueue.size() - 1) {
                        playVideo(videoTagQueue.get(index + 1), container);
                    }
                }
            }

            @Override
            public void onRestart(View childView) {
                if (childView.getTag() == null) {
                    return;
                }
                // A restart plays the same tag again through the same checks, including the early
                // return while that video is still running.
                playVideo((String) childView.getTag(), container);
            }
        });
        // Tags that contain prepare_video_ only prepare the player; all other tags start playback.
        if(videoTag.contains("prepare_video_")){
            videoView.prepareVideo();
        }else {
            videoView.startVideo();
        }
    }

    public static void playVisibleBanner(View container) {
        // For pager banners, the tag is the container's tag, an underscore and the item tag of the
        // current page. For example, tag banner3 on page 2 gives banner3_ followed by
        // listVideoTag(2). The list tag is tried before the prepare tag, and playVideoAt clears
        // the queue, so the banner video plays alone.
        if (container instanceof SimplePager2Banner) {
            String posTag = String.valueOf(container.getTag());
            SimplePager2Banner banner = (SimplePager2Banner) container;
            if (container.findViewWithTag(posTag + "_" + UrlUtils.listVideoTag(banner.getCurrentItem())) != null) {
                playVideoAt(container.getTag() + "_" + UrlUtils.listVideoTag(banner.getCurrentItem()), container);
            } else if (container.findViewWithTag(container.getTag() + "_" + UrlUtils.prepareOrListTag(banner.getCurrentItem(), true)) != null) {
                playVideoAt(container.getTag() + "_" + UrlUtils.prepareOrListTag(banner.getCurrentItem(), true), container);
            }
        } else if (container instanceof ViewPager2) {
            String posTag = String.valueOf(container.getTag());
            ViewPager2 banner = (ViewPager2) container;
            if (container.findViewWithTag(posTag + "_" + UrlUtils.listVideoTag(banner.getCurrentItem())) != null) {
                playVideoAt(container.getTag() + "_" + UrlUtils.listVideoTag(banner.getCurrentItem()), container);
            } else if (container.findViewWithTag(container.getTag() + "_" + UrlUtils.prepareOrListTag(banner.getCurrentItem(), true)) != null) {
                playVideoAt(container.getTag() + "_" + UrlUtils.prepareOrListTag(banner.getCurrentItem(), true), container);
            }
        } else if (container instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) container;
            List<String> tags = new ArrayList<>();
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager.getOrientation() == RecyclerView.HORIZONTAL) {
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    for (int i = 0; i <= lastVisibleItem - firstVisibleItem; i++) {
                        // An item counts when more than half its width is visible; its tag gets
                        // the RecyclerView's tag as a prefix when the RecyclerView has one.
                        if (ViewUtils.getVisibleWidthRatio(recyclerView.getChildAt(i)) > 0.5f) {

                            if (recyclerView.getTag() != null) {
                                String posTag = String.valueOf(recyclerView.getTag());
                                if (recyclerView.findViewWithTag(posTag + "_" + UrlUtils.listVideoTag(i + firstVisibleItem)) != null) {
                                    tags.add(recyclerView.getTag() + "_" + UrlUtils.listVideoTag(i + firstVisibleItem));
                                } else if (recyclerView.findViewWithTag(recyclerView.getTag() + "_" + UrlUtils.prepareOrListTag(i + firstVisibleItem, true)) != null) {
                                    tags.add(recyclerView.getTag() + "_" + UrlUtils.prepareOrListTag(i + firstVisibleItem, true));
                                }
                            } else {
                                if (recyclerView.findViewWithTag(UrlUtils.listVideoTag(i + firstVisibleItem)) != null) {
                                    tags.add(UrlUtils.listVideoTag(i + firstVisibleItem));
                                } else if (recyclerView.findViewWithTag(UrlUtils.prepareOrListTag(i + firstVisibleItem, true)) != null) {
                                    tags.add(UrlUtils.prepareOrListTag(i + firstVisibleItem, true));
                                }
                            }
                        }
                    }
                    // Only horizontal linear lists build a queue; vertical ones and other layout
                    // managers play nothing here.
                    updatePlayQueue(recyclerView, tags);
                }
            }
        }
    }

    public static void stopAllVideos() {
        // After the queue is emptied, any later completion callback finds nothing to advance to.
        videoTagQueue.clear();
        Jzvd.releaseAllVideos();
    }

    public static void playVideoAt(String targetTag, View container) {
        // Clearing first makes the target play alone, with no chaining on completion.
        videoTagQueue.clear();
        playVideo(targetTag, container);
    }

    public static void updatePlayQueue(RecyclerView layout, List<String> tags) {
        // An empty list stops all videos and empties the queue.
        if (tags.isEmpty()) {
            videoTagQueue.clear();
            Jzvd.releaseAllVideos();
            return;
        }
        // The queue is replaced only when its head changes. For example, queue [a, b] with new
        // tags [a, c] stays [a, b] and playback is untouched, while new tags [c] replace it and
        // start c.
        if (videoTagQueue.isEmpty() || !tags.get(0).equals(videoTagQueue.get(0))) {
            Jzvd.releaseAllVideos();
            videoTagQueue.clear();
            videoTagQueue.addAll(tags);
            playVideo(videoTagQueue.get(0), layout);
        }
    }
}
