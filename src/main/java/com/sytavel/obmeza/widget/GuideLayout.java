/*
 * Full-screen overlay that GuideMgr attaches to the activity's decor view to show one guide step
 * at a time. setGuideData inflates the step's layout, hands GuideMgr and the step to the Mask
 * child to set its highlight area, then wires the close and next buttons and any step-specific
 * animation. On step1, next records a click and asks GuideMgr to auto-scroll, which clears the
 * overlay's children and posts a GuideStep on RxBus. On other steps, next records a click, removes
 * the overlay and calls the finish listener. setGuideData must run before any button is clicked,
 * because the click handlers read guideData.condition.
 */
package com.sytavel.obmeza.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selvenor.imageGlide.GlideHelper;
import com.selvenor.rxbus.RxBus;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import event.GuideStep;

import page.PageUri;

import app.track.TrackDispatcher;

import org.json.JSONObject;

public class GuideLayout extends FrameLayout {

    private final GuideMgr guideMgr;
    private GuideData guideData;

    private onGuideFinishListener mGuideFinishListener;
    private TranslateAnimation step1Animation;
    private final Handler handler = new Handler();

    /**
     * Tracking falls back to the class simple name when the context does not implement PageUri;
     * getPreUrl does the same.
     */
    private String getPageUrl(){
        if(getContext() instanceof PageUri){
            return ((PageUri) getContext()).getPageUrl();

        }

        return GuideLayout.class.getSimpleName();
    }

    private String getPreUrl(){
        if(getContext() instanceof PageUri){
            return ((PageUri) getContext()).getPreUrl();

        }

        return GuideLayout.class.getSimpleName();
    }

    public GuideLayout(Context context, GuideMgr guideMgr) {
        super(context);
        init();

        this.guideMgr = guideMgr;

    }

    private void init(){

        // A clickable view consumes the touches it receives, so taps on the overlay do not reach
        // the views beneath it.
        setFocusable(true);
        setClickable(true);

    }

    /**
     * Runs after each inflation in setGuideData; the close and next views are optional, and a
     * layout without them gets no handlers.
     */
    private void initView(){
        View closeView = findViewById(R.id.guide_close_id);
        if(closeView != null){

            // Close only detaches the overlay; it does not call the finish listener, unlike next
            // on the last step.
            closeView.setOnClickListener(v -> {
                guideMgr.recovery();

            });
        }

        View nextView = findViewById(R.id.guide_next_button_id);
        if(nextView != null){

            nextView.setOnClickListener(v -> {
                // The switch reads guideData at click time, so it follows whichever step is shown
                // now, not the step shown when the listener was set.
                switch (guideData.condition){
                    case guide_step1:
                        uploadClickEvent("cart_new_user_save_delete");
                        guideMgr.autoScroll2Position2();
                        break;

                        default:
                            uploadClickEvent("cart_new_user_coupon");
                            guideMgr.recovery();
                            if(mGuideFinishListener != null){

                                mGuideFinishListener.onFinish();
                            }
                            break;
                }



            });
        }

        // Only step1 and step2 get extra setup; any other condition just shows the inflated
        // layout.
        switch (guideData.condition){
            case guide_step1:
                step1InitView();
                break;

            case guide_step2:
                step2InitView();
                break;
        }


    }

    /**
     * Cancels any earlier hand animation, then slides the hand from a 145 dp horizontal offset
     * back to its place over 1000 ms. The offset is negated under RTL so the hand enters from the
     * other side, and a repeat count of 0 means the slide plays once.
     */
    private void step1InitView() {
        View handView = findViewById(R.id.hand);

        if(step1Animation != null){

            step1Animation.cancel();
            step1Animation = null;
        }

        if (Util.isRtl()){
            step1Animation = new TranslateAnimation(-DensityUtils.dpToPx(145.0F), 0, 0, 0);

        }else {

            step1Animation = new TranslateAnimation(DensityUtils.dpToPx(145.0F), 0, 0, 0);
        }

        step1Animation.setRepeatMode(Animation.INFINITE);
        step1Animation.setRepeatCount(0);
        step1Animation.setDuration(1000);

        handView.startAnimation(step1Animation);

        // Under RTL the arrow is mirrored with scaleX -1 rather than by loading a separate asset.
        View arrowLeftView = findViewById(R.id.arrow_left);
        if(Util.isRtl()){

            arrowLeftView.setScaleX(-1);
        }

        // RTL layouts get a mirrored swipe gif.
        int id = R.drawable.cart_guide_swipe;
        if(Util.isRtl()){

            id = R.drawable.cart_guide_swipe_rtl;
        }

        ImageView gifView = (ImageView) findViewById(R.id.gif);
        // 使用Glide 加载gif, 只播放一次
        GlideHelper.getGlideRequestsForView(this)
                .asGif()
                .load(id)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A loop count of 1 makes the gif play through once; returning false still
                        // lets Glide place the drawable into gifView.
                        resource.setLoopCount(1);
                        return false;
                    }
                }).into(gifView);

    }

    /**
     * Step two has no animation of its own; this only stops the step-one hand animation if it is
     * still held.
     */
    private void step2InitView() {
        if(step1Animation != null){

            step1Animation.cancel();
            step1Animation = null;
        }

    }

    /**
     * Each event carries the page and previous-page URLs with an empty JSON object as extra data.
     */
    private void uploadClickEvent(String s) {
        TrackDispatcher.trackClick(new TrackClickBean(getPageUrl(), getPreUrl(), s, new JSONObject()));

    }

    public interface onGuideFinishListener{

        void onFinish();
    }

    /**
     * Acts only while the context is a live Activity. It empties the overlay but leaves it
     * attached, then posts a GuideStep keyed by the activity's hashCode with the current step and
     * the constant 1000.
     */
    public void autoScroll2Position2() {

        if(getContext() instanceof Activity){

            Activity t = (Activity) getContext();
            if(t != null && !t.isDestroyed() && !t.isFinishing()){

                removeAllViews();
                RxBus.getInstance().post(new GuideStep(t.hashCode(), guideData, 1000));
            }
        }


    }

    @Override
    protected void onDetachedFromWindow() {

        // Drops any pending handler messages so none run after the overlay leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces all children on every call. The inflated layout must contain a Mask with id
     * guide_mask_id, and the mask is set up before initView wires the buttons.
     */
    public void setGuideData(GuideData guideData){

        this.guideData = guideData;

        removeAllViews();
        LayoutInflater.from(getContext()).inflate(this.guideData.layoutId, this, true);

        Mask maskLayout = findViewById(R.id.guide_mask_id);
        maskLayout.setHighlightArea(guideMgr, guideData);
        initView();

        invalidate();
    }

    public void setOnGuideFinishListener(onGuideFinishListener onGuideFinishListener) {

        this.mGuideFinishListener = onGuideFinishListener;
    }
}
