/*
 * Lets the user choose a video cover, either a frame of the video or an album image, and returns
 * the choice as an activity result. onCreate reads the LocalMedia from the intent, builds a
 * horizontal cover strip, and starts a single-thread worker that extracts one frame per second
 * through a MediaMetadataRetriever, stores each frame in the adapter, and posts its index to the
 * handler. Scrolling adds to scrollOffset in pixels, and every 52 dp stands for one second; that
 * value picks both the preview frame and the returned cover time. Every click goes through
 * onPreClick to the aspect, and handleClick is reached through VideoPreClickClosure. onDestroy
 * sets released and queues the retriever release behind the extraction task.
 */
package com.sytavel.obmeza.ui.patlife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import navLists.Keep2;
import org.aspectj.lang.JoinPoint;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.ui.patlife.adapter.CoverAdapter;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import app.track.TrackDispatcher;
import app.ui.ScreenUtils2;
import common.base.library.core.util.WindowInitializer;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

@Keep2
public class VideoPreImgChooseActivity extends BaseAct {
    /**
     * Built once in the static initializer; onPreClick pairs it with the receiver and view on
     * every click to make the join point.
     */
    private static JoinPoint.StaticPart onPreClickJoinPoint;

    @BindView(R.id.activity_back)
    ImageView activityBack;
    @BindView(R.id.choose_pre)
    TextView choosePre;
    @BindView(R.id.choose_frame)
    FrameLayout chooseFrame;
    @BindView(R.id.choose_album)
    FrameLayout chooseAlbum;
    @BindView(R.id.show_img)
    ImageView showImg;
    @BindView(R.id.cover_list)
    RecyclerView coverList;
    @BindView(R.id.group_screen)
    Group groupScreen;
    @BindView(R.id.cover_point)
    View coverPoint;

    /**
     * 0 is the frame tab and 1 is the album tab; updateTabState selects the matching view, and
     * handleClick returns early when the tapped tab is already active.
     */
    private int tabIndex = 0;
    private MediaMetadataRetriever retriever;
    private CoverAdapter coverAdapter;
    /**
     * Horizontal scroll in pixels since the start of the strip. Dividing by dpToPx(52) gives the
     * second: with 156 px per 52 dp, an offset of 390 is index 2 and a cover time of
     * 1000000*390/156 = 2,500,000 µs.
     */
    private int scrollOffset = 0;
    /**
     * The frame index last computed from scrollOffset by showCoverAtIndex; the handler compares
     * incoming frame indices against it.
     */
    private int currentIndex = 0;
    private LocalMedia selectedMedia;
    private boolean isRtl = false;

    /**
     * msg.what carries the frame index the worker has just stored. Index 0 refreshes the preview
     * so the first frame appears; an index equal to currentIndex refreshes it so a frame that
     * arrives after the user scrolled there is shown. Indices outside the adapter's data list are
     * ignored.
     */
    private Handler handler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what< coverAdapter.getDataList().size()){
                if (msg.what==0){
                    showCoverAtIndex();
                }
                if (msg.what==currentIndex) {
                    showCoverAtIndex();
                }
                coverAdapter.notifyItemChanged(msg.what);
            }
        }
    };
    /**
     * Set in onDestroy and checked by the worker loop before each frame, so extraction stops at
     * the next iteration.
     */
    private boolean released=false;

    static {
        initJoinPoints();
    }

    /**
     * Describes the execution of onPreClick(View) for the aspect runtime; it runs from the static
     * block, before any click can happen.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("VideoPreImgChooseActivity.java", VideoPreImgChooseActivity.class);
        onPreClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPreClick", "com.sytavel.obmeza.ui.patlife.VideoPreImgChooseActivity",
                        "android.view.View", "view", "", "void"), 253);
    }

    /**
     * Starts this screen for a result with request code 1001. onCreate reads the media back from
     * "extraMedia".
     */
    public static void start(Activity activity, LocalMedia localMedia, String fromAlbum){
        Intent intent=new Intent(activity,VideoPreImgChooseActivity.class);
        intent.putExtra("extraMedia",localMedia);
        intent.putExtra("extraAlbum",fromAlbum);
        activity.startActivityForResult(intent,1001);
    }

    /**
     * Returns null, so the click-tracking beans built in handleClick carry a null page URL.
     */
    @Override
    public String getPageUrl() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_pre_img;
    }

    /**
     * Order matters here: the retriever and the cover adapter must exist before extractFrames,
     * because the worker uses both and the handler reads the adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        WindowInitializer.init(this, getApplication(), true);
        retriever = new MediaMetadataRetriever();
        if (Util.isRtl()) {
            activityBack.setRotation(180f);
        }
        isRtl = Util.isRtl();
        // May be null; in that case extractFrames starts no worker and onDestroy releases the
        // retriever directly.
        selectedMedia=getIntent().getParcelableExtra("extraMedia");
        updateTabState();
        initCoverList();
        extractFrames(selectedMedia);
    }

    private ExecutorService executor;
    /**
     * Extracts one frame per whole second of duration, which is in milliseconds: 4500 ms gives
     * 4500/1000 = 4 frames, at 0, 1, 2 and 3 s. getFrameAtTime takes microseconds, hence the
     * factor of 1000000. The Thread object is only used as a Runnable by the executor and is never
     * started itself. Because the executor has a single thread, the release task queued in
     * onDestroy runs only after this loop ends.
     */
    private void extractFrames(LocalMedia media) {
        if (media != null && media.getRealPath() != null) {
            executor = Executors.newSingleThreadExecutor();
            retriever.setDataSource(media.getRealPath());
            Thread runnable = new Thread(new Runnable() {
                @Override
                public void run() {
                    int i = 0;
                    while (i < media.getDuration() / 1000) {
                        if (released) {
                            break;
                        }
                        Bitmap frameAtTime = retriever.getFrameAtTime(i * 1000000L);
                        coverAdapter.replaceBitmap(i, frameAtTime);
                        // Reads the field once, because onDestroy can null it on the main thread
                        // between the check and the send.
                        Handler h = handler;
                        if (h!=null) {
                            h.sendEmptyMessage(i);
                        }
                        i++;
                    }
                }
            });
            executor.execute(runnable);
        }
    }

    /**
     * The strip scrolls horizontally. While it moves, the preview comes from the cached
     * one-per-second bitmaps; when scrolling stops, showFrameAtPosition fetches the exact frame
     * for the offset.
     */
    private void initCoverList() {
        coverAdapter = new CoverAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        coverList.setLayoutManager(manager);
        coverList.setAdapter(coverAdapter);
        coverAdapter.setMedia(selectedMedia);
        coverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // In RTL layouts, forward scrolling produces negative dx, so the sign is flipped
                // to keep scrollOffset growing in the reading direction.
                if (isRtl) {
                    scrollOffset -= dx;
                } else {
                    scrollOffset += dx;
                }
                showCoverAtIndex();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取当前位置图片,画面滑动结束后显示真正的预览图
                    showFrameAtPosition();
                }
            }
        });
    }

    /**
     * released is set first so the worker exits its loop at the next check. Only then is the
     * release queued behind the extraction task, so the retriever is not released while
     * getFrameAtTime is running.
     */
    @Override
    protected void onDestroy() {
        released = true;
        super.onDestroy();
        if (executor!=null) {
            // The retriever is released on the worker after the extraction task ends.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    releaseRetriever();
                }
            });
            // shutdown still runs tasks already queued, including the release, but it accepts no
            // new ones.
            executor.shutdown();
            if (handler!=null) {
                // Dropping pending messages and nulling the field makes any later send from the
                // worker a no-op.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } else {
            releaseRetriever();
        }
    }

    /**
     * Returns quietly when there is no retriever; any exception thrown by release is swallowed.
     */
    private void releaseRetriever() {
        if (retriever == null) {
            return;
        }
        try {
            retriever.release();
        } catch (Exception e) {
            // Nothing more to free.
        }
    }

    /**
     * The view binding attaches this method to five views. It builds the join point with this as
     * both the executing object and the target and the view as the argument; the state order
     * {activity, view, joinPoint} must match the casts in VideoPreClickClosure.
     */
    @OnClick
    public void onPreClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPreClickJoinPoint, this, this, v);
            AntiShakeOnClickAspect antiShake = AntiShakeOnClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            antiShake.beforeJoinPoint(new VideoPreClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect call pass through unchanged, via the generic cast
            // in rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Static, so the closure can call it with the activity as an explicit argument. choose_pre
     * returns the cover time in microseconds as VIDEO_COVER_TIME with RESULT_OK. The two tab cases
     * return early when their tab is already active, which skips tracking and any reopening.
     */
    static final void handleClick(VideoPreImgChooseActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.choose_pre:
                TrackDispatcher.trackClick(new TrackClickBean(activity.getPageUrl(), activity.getPageSource(),"click_patlife_done_button",new JSONObject()));
                Intent intent=new Intent();
                intent.putExtra("VIDEO_COVER_TIME",activity.getCoverTimeUs());
                activity.setResult(RESULT_OK,intent);
                activity.finish();
                break;
            case R.id.choose_frame:
                if (activity.tabIndex == 0) {
                    return;
                }
                activity.tabIndex = 0;
                activity.updateTabState();
                activity.groupScreen.setVisibility(View.VISIBLE);
                break;
            case R.id.choose_album:
                if (activity.tabIndex == 1) {
                    return;
                }
                TrackDispatcher.trackClick(new TrackClickBean(activity.getPageUrl(), activity.getPageSource(),"click_patlife_album_tab",new JSONObject()));
                activity.openAlbumPicker();
                break;
            case R.id.show_img:
                if (activity.tabIndex==1) {
                    activity.openAlbumPicker();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the first picked item and prefers the cropped path, then the compressed path, then the
     * real path. The result goes back as VIDEO_COVER_PATH with RESULT_OK. On cancel nothing
     * happens, so the screen stays open. The video's width and height are passed to the helper.
     */
    private void openAlbumPicker() {
        PictureSelectHelperKt.openImageCropGallery(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && !result.isEmpty()) {
                            LocalMedia media = result.get(0);
                            String imgPath;
                            if (media.isCut()) {
                                imgPath = media.getCutPath();
                            } else if (media.isCompressed()) {
                                imgPath = media.getCompressPath();
                            } else {
                                imgPath = media.getRealPath();
                            }
                            Intent intent=new Intent();
                            intent.putExtra("VIDEO_COVER_PATH",imgPath);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                selectedMedia.getWidth(),
                selectedMedia.getHeight());
    }

    /**
     * Computes 1000000 * offset / pixels-per-second with integer division in long arithmetic; the
     * long literal keeps the product from overflowing an int. The result is capped just below the
     * duration converted to microseconds: for a 3000 ms video, any larger value becomes 2,999,999.
     */
    private long getCoverTimeUs() {
        if ((1000000L * scrollOffset/ ScreenUtils2.dpToPx(52.0F))>selectedMedia.getDuration()*1000) {
            return selectedMedia.getDuration()*1000-1;
        }else{
            return (1000000L * scrollOffset/ ScreenUtils2.dpToPx(52.0F));
        }
    }

    /**
     * Keeps the tab selection and the visibility of the frame area in step with tabIndex.
     */
    private void updateTabState() {
        chooseFrame.setSelected(tabIndex == 0);
        chooseAlbum.setSelected(tabIndex == 1);
        //封面区域可用
        groupScreen.setVisibility(tabIndex == 0 ? View.VISIBLE:View.GONE);
    }

    /**
     * The index is the offset divided by the pixels per second, truncated: at 156 px, an offset of
     * 300 gives index 1. The preview updates only when that slot already holds an extracted
     * bitmap, since slots stay null until the worker fills them.
     */
    private void showCoverAtIndex() {
        if (currentIndex!=(scrollOffset/ScreenUtils2.dpToPx(52.0F))) {
            currentIndex = (scrollOffset / ScreenUtils2.dpToPx(52.0F));
        }
        if (currentIndex>=0&&currentIndex<coverAdapter.getBitmaps().size()) {
            if (coverAdapter.getBitmaps().get(currentIndex)!=null) {
                ImageLoaderManager.getInstance().loadBitmap(this, showImg,coverAdapter.getBitmaps().get(currentIndex));
            }
        }
    }

    /**
     * Called when scrolling stops. On an exact second boundary, the cached bitmap at currentIndex,
     * just updated by onScrolled, is enough. Otherwise the exact frame is fetched synchronously
     * from the retriever: an offset of 234 at 156 px gives 1,500,000 µs.
     */
    private void showFrameAtPosition() {
        if (scrollOffset%ScreenUtils2.dpToPx(52.0F)==0) {
            if (currentIndex>=0&&currentIndex<coverAdapter.getBitmaps().size()) {
                ImageLoaderManager.getInstance().loadBitmap(this, showImg, coverAdapter.getBitmaps().get(currentIndex));
            }
        } else{
            long currentFrameTimeUs = 1000000L * scrollOffset / ScreenUtils2.dpToPx(52.0F);
            Bitmap frame;
            if (currentFrameTimeUs>selectedMedia.getDuration()*1000) {
                //若超过视频时长，取视频倒数第一帧
                frame =retriever.getFrameAtTime(selectedMedia.getDuration()*1000-1);
            }else{
                frame = retriever.getFrameAtTime(currentFrameTimeUs);
            }
            ImageLoaderManager.getInstance().loadBitmap(this, showImg, frame);
        }
    }

    // Rethrows a checked throwable from the aspect call without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
