/*
 * Abstract video view built on JzvdStd from the Jzvd player library. It always plays through
 * JZMediaExo, whatever media class setUp receives, and it suppresses the Wi-Fi prompt. Errors and
 * completion are forwarded to an optional VideoStateListener. startVideo stamps a start time that
 * later state callbacks log as elapsed milliseconds, and it creates the media interface by
 * reflection. A "Video_load_duration" Sentry transaction is opened in onStatePreparing and ended
 * in onStatePlaying. Subclasses decide through isStartSilence whether playback starts muted.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZUtils;

import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.utils.video.JZMediaExo;

import callback.VideoStateListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class BaseJzVideoView extends JzvdStd{
    private VideoStateListener videoStateListener;
    private boolean isLooper = false;
    /**
     * The tracking event names and position ids are only stored by this class, in the single
     * setter setInTrackData; subclasses read them through the protected fields.
     */
    protected String startTrackEvent;
    protected String startTrackPositionId;
    protected String voiceTrackEvent;
    protected String voiceTrackPositionId;
    protected String progressTrackEvent;
    protected String progressTrackPositionId;
    private boolean hasPrepared = false;   //mediaInterface的prepare()是否被调用


    public BaseJzVideoView(Context context) {
        super(context);
    }

    public BaseJzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInTrackData(String startTrackEvent, String startTrackPositionId,
                               String voiceTrackEvent, String voiceTrackPositionId,
                               String progressTrackEvent, String progressTrackPositionId) {
        this.startTrackEvent = startTrackEvent;
        this.startTrackPositionId = startTrackPositionId;
        this.voiceTrackEvent = voiceTrackEvent;
        this.voiceTrackPositionId = voiceTrackPositionId;
        this.progressTrackEvent = progressTrackEvent;
        this.progressTrackPositionId = progressTrackPositionId;
    }

    public boolean isPlaying() {
        // Only the library's playing state counts, so preparing, paused and buffering all report
        // false.
        return state == STATE_PLAYING;
    }

    public static Jzvd getPlayingVideo() {
        // This is the library's static current player, which can be a different view from any
        // instance this is called on.
        return Jzvd.CURRENT_JZVD;
    }

    @Override
    public void setUp(JZDataSource dataSource, int screen, Class mediaInterfaceClass) {
        // The mediaInterfaceClass argument is ignored and JZMediaExo is passed instead.
        super.setUp(dataSource, screen, JZMediaExo.class);
    }

    /**
     * 开始播放前的准备工作
     */
    public void prepareVideo() {

    }

    @Override
    public void reset() {
        super.reset();
    }

    public boolean isLooper() {
        return isLooper;
    }

    /**
     * 消除wifi播放提示
     */
    @Override
    public void showWifiDialog() {

    }

    /**
     * This is reset by each startVideo call; before the first call it is 0, so getUseTime returns
     * the raw clock value.
     */
    private long time;

    private long getUseTime() {
        return System.currentTimeMillis() - time;
    }

    public void setLooper(boolean looper) {
        isLooper = looper;
        // This writes into jzDataSource, so setUp must already have supplied a data source.
        jzDataSource.looping = looper;
    }

    @Override
    public void startVideo() {
        time = System.currentTimeMillis();
        Log.d("JZVD", "startVideo " + "[" + this.hashCode() + "] ");

        // When a media interface exists and hasPrepared is set, only the texture view is re-added,
        // and no new player is created or preparing state entered.
        if (mediaInterface != null && hasPrepared) {
            addTextureView();
            return;
        }

        // The view registers itself as the global current player before the media interface is
        // built with this view as its argument.
        Jzvd.setCurrentJzvd(this);
        try {
            // The media class needs a public constructor that takes a Jzvd; a reflection failure
            // is only printed, mediaInterface keeps its previous value, and the steps below still
            // run.
            Constructor config = mediaInterfaceClass.getConstructor(Jzvd.class);
            mediaInterface = (JZMediaInterface) config.newInstance(this);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        addTextureView();

        // Keeps the hosting activity's screen on while playing; the activity is found from the
        // view's context.
        JZUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Entering the preparing state is what opens the load-duration transaction in
        // onStatePreparing below.
        onStatePreparing();

        registerWifiListener(getApplicationContext());
    }


    @Override
    public void onStateError() {
        super.onStateError();
        if (videoStateListener != null) {
            videoStateListener.onVideoError(this);
        }
    }

    public VideoStateListener getVideoStateListener() {
        return videoStateListener;
    }

    public void setVideoStateListener(VideoStateListener videoStateListener) {
        this.videoStateListener = videoStateListener;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (videoStateListener != null) {
            videoStateListener.onVideoCompletion(this);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Logging before and after the super call shows how long the library's size handling
        // takes.
        Log.e("JZVD", "onVideoSizeChanged: "+getUseTime() );
        super.onVideoSizeChanged(width, height);
        Log.e("JZVD", "onVideoSizeChanged: "+getUseTime() );
    }

    @Override
    public void addTextureView() {
        super.addTextureView();
        Log.e("JZVD", "addTextureView: "+getUseTime() );
    }

    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        Log.e("JZVD", "onStatePreparingPlaying: "+getUseTime() );
        // Muting happens after the library has moved into preparing-playing, by setting both
        // channel volumes to zero.
        if(isStartSilence()){
            if(mediaInterface!=null){
                mediaInterface.setVolume(0,0);
            }
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The transaction is ended only when this view has a URL, the same name that
        // onStatePreparing started.
        if (jzDataSource != null && jzDataSource.getCurrentUrl() != null) {
            SentryTransactionUtil.getInstance().endTransaction("Video_load_duration");
        }
        Log.e("JZVD", "onStatePlaying: "+getUseTime() );
    }

    /**
     * 是否在进入页面的时候静音播放。
     * @return true:静音播放；false：跟随播放器默认值。
     */
    public abstract boolean isStartSilence();


    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // The guard checks the global current player's URL, while the transaction is labelled with
        // this view's own URL.
        if(Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.jzDataSource != null && Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl() != null){
            SentryTransactionUtil.getInstance().startVideoTransaction(
                    "Video_load_duration", jzDataSource.getCurrentUrl().toString());
        }
        Log.e("JZVD", "onStatePreparing: "+getUseTime() );

    }
}
