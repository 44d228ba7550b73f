/*
 * Lottie favourite button with two resting frames, 0 for not favourite and 19 for favourite, held
 * in currentFrame. A tap passes a gate (no pending request, a listener set, no animation running),
 * then toggleAnimation flips currentFrame and animates toward it, and only then is the listener
 * from setMyOnClickListener called. That listener is expected to call bindProduct, which tracks
 * the click and sends the toggle request. Success stores the new flag and frame for the
 * still-bound product; error reverts the frame from the unchanged is_favorite. The animator
 * listener snaps to currentFrame whenever an animation ends or is cancelled.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.ApiServices;

import com.airbnb.lottie.LottieAnimationView;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.rn.event.ChangedFavoriteStatusEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.ClickEventIds;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.dialog.UpdatePopupHelper;

import event.ProductLikeEvent;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import app.track.TrackDispatcher;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * 动画的帧与业务状态同步，动画的状态不能影响业务状态，点击时先校验业务状态是否可改，然后驱动动画
 */
public class FaveView extends LottieAnimationView {
    /**
     * Always 0 or 19 in this class; toggleAnimation acts only on these two values.
     */
    private int currentFrame;
    /**
     * Pending request; a non-null, undisposed value blocks clicks, clearPending nulls it, and
     * setFrameInit disposes it.
     */
    protected Disposable disposable;
    /**
     * Pause delay for the favourite animation, computed on the first toggle and then reused.
     */
    private long lastAnimDelay = 0;

    public FaveView(Context context) {
        this(context, null, 0);
    }

    public FaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAnimation(getAssetName());
        addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending or cancelling lands on currentFrame, so a result applied mid-animation
                // shows once the animation stops.
                setFrame(currentFrame);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setFrame(currentFrame);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        super.setOnClickListener(new OnClickListener() {
            @Override
            @CheckIfLoginAndLoginAndBackToContinue
            public void onClick(View view) {
                // No new click while a request is still pending or while isAnimating() returns true.
                if (disposable != null && !disposable.isDisposed()) {
                    return;
                }
                if (clickListener == null) {
                    return;
                }
                if (isAnimating()) {
                    return;
                }
                // Flips currentFrame before the listener runs, so the icon already shows the
                // requested state while the server call is pending.
                toggleAnimation();
                clickListener.onClick(view);
            }
        });
    }

    private void onFaveSuccess(ProductPojo product, int favorite, int position, String tid, ProductAddFaveResp response) throws Exception {
        ChangedFavoriteStatusEvent changedFavoriteStatusEvent = new ChangedFavoriteStatusEvent(
                product.product_id, product.event_id, product.sku_id, product.price,
                ObmezaApplication.getUid(), favorite, "", favorite);
        // Identity comparison: only a still-bound product object takes the new flag and frame;
        // otherwise the event carries position -1.
        if (this.product != null && this.product == product) {
            this.product.is_favorite = favorite;
            setFrameReq(1 == favorite);
            RxBus.getInstance().post(new ProductLikeEvent(product.product_id, 1 == favorite, position, changedFavoriteStatusEvent));
        } else {
            RxBus.getInstance().post(new ProductLikeEvent(product.product_id, 1 == favorite, -1, changedFavoriteStatusEvent));
        }
        if (1 == favorite) {
            AnalyticsTracker.trackAddToFavorites(getContext(), product.name, product.product_id, product.price, product.color, tid);
        }
        UserInfoRefresher.refreshOtherInfo();
        UpdatePopupHelper.showPopup(1);
    }


    private void onFaveError(ProductPojo product, Throwable throwable) throws Exception {
        if (this.product != null && this.product == product) {
            // The click already moved the icon; put it back to the unchanged state.
            setFrameReq(1 == product.is_favorite);
            ToastUtils.showErrorToast(getContext(), throwable.getMessage());
        }
    }

    private void clearPending() throws Exception {
        // Nulling disposable reopens the click gate; product is also dropped, so late callbacks
        // see no bound product.
        this.disposable = null;
        this.product = null;
    }

    @Nullable
    private ProductPojo product;

    /**
     * Sends the toggle request immediately; call it on a tap with the product's current, unchanged
     * is_favorite.
     */
    public void bindProduct(ProductPojo product, int position, String page_name, String name, String page) {
        this.product = product;
        if (product == null){
            return;
        }
        JSONObject objectInfo = new JSONObject();
        try {
            objectInfo.put("type", "product");
            objectInfo.put("ref_id", product.product_id);
            objectInfo.put("stock", product.stock);
            objectInfo.put("price", product.price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String tid = TrackDispatcher.newTid();
        TrackClickBean trackClickBean = new TrackClickBean(
                page_name,
                name,
                ClickEventIds.favoriteEventId(product.is_favorite),
                objectInfo);
        trackClickBean.setTid(tid);
        TrackDispatcher.trackClick(trackClickBean);
        // & binds tighter than ^: is_favorite 0 gives 1, 1 gives 0, and 2 gives 1, since only the
        // low bit counts.
        final int faveNext = 1 ^ product.is_favorite & 1;
        disposable = ApiServices.getProductService()
                .productAddFave2("[" + product.product_id + "]", "[" + product.event_id + "]",
                        "[" + product.sku_id + "]", "[" + product.price + "]", "",
                        faveNext + "")
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(response -> onFaveSuccess(product, faveNext, position, tid, response), throwable -> onFaveError(product, throwable), () -> clearPending());
    }
    @Nullable
    protected View.OnClickListener clickListener;

    @NonNull
    public String getAssetName() {
        return "anim_fave_bg.json";
    }

    public void setFrameInit(boolean favorite) {
        // For binding a recycled view: disposes the pending request so its callbacks never reach
        // this view, drops the product and sets the frame without animating.
        currentFrame = favorite ? 19 : 0;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        this.product = null;
        if (isAnimating()) {
            clearAnimation();
        }
        setFrame(currentFrame);
    }

    protected void setFrameReq(boolean favorite) {
        currentFrame = favorite ? 19 : 0;
        // While isAnimating() returns true the frame is only recorded, and the end or cancel listener
        // applies it later.
        if (!isAnimating()) {
            setFrame(currentFrame);
        }
    }

    /**
     * Stores the listener that the internal click handler calls after its gate passes;
     * setOnClickListener is not overridden here.
     */
    public void setMyOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    protected void toggleAnimation() {
        if (currentFrame == 0) {// 点赞效果
            currentFrame = 19;
            if (lastAnimDelay == 0) {
                // Delay is milliseconds per frame times 19; with a 1000 ms animation and 38 frames
                // it is round(1000 / 38 * 19) = 500 ms.
                lastAnimDelay = Math.round((double) getDuration() * 1.0 / (double) getMaxFrame() * currentFrame);
            }
            playAnimation();
            // Pausing after the delay stops the animation near frame 19, and the cancel or end
            // listener then pins that frame.
            postDelayed(this::pauseAnimation, lastAnimDelay);
        } else if (currentFrame == 19) {// 点赞取消效果
            currentFrame = 0;
            // Resumes from the paused favourite frame to the end, after which the end listener
            // pins frame 0.
            resumeAnimation();
        }
    }
}
