/*
 * Combines a TransparentFaveView icon with a like count text, inflated from merge_fave_text. A tap
 * anywhere on the layout is forwarded to the icon, so it passes through the icon's click gate, and
 * that listener is expected to call requestFave. requestFave shows the changed count at once but
 * leaves the ProductDynamic unchanged until the server confirms. Success writes starred and
 * like_number into the model and then redraws, while error redraws from the unchanged model, which
 * restores the old count. The icon's disposable marks the pending request and is cleared on
 * completion.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import api2.ApiServices;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.bean.ProductDynamic;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.rn.event.ChangedFavoriteStatusEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.dialog.UpdatePopupHelper;

import event.ProductLikeEvent;

import io.reactivex.disposables.Disposable;

public class FaveTextView extends ConstraintLayout {
    private final TransparentFaveView faveView;
    private final TextView likeCountText;

    public FaveTextView(Context context) {
        this(context, null);
    }

    public FaveTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.merge_fave_text, this, true);
        faveView = findViewById(android.R.id.icon1);
        likeCountText = findViewById(android.R.id.text1);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FaveTextView);
        // When the first attribute of R.styleable.FaveTextView is false, the count is hidden. If the
        // attribute is absent, the count is shown.
        likeCountText.setVisibility(typedArray.getBoolean(0, true) ? VISIBLE : GONE);
        typedArray.recycle();
    }

    private void onFaveSuccess(ProductDynamic dynamic, int fave, Products product, long sku_id, long product_id, int position, String tid, ProductAddFaveResp response) throws Exception {
        // Requires the view's Context to be an Activity; any other Context makes this cast throw.
        Activity activity = (Activity) getContext();
        // The model and views are updated only while the activity is alive, yet the event,
        // analytics and refresh below run either way.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dynamic.starred = fave;
            // Example: like_number 9 with fave 1 becomes 10; with fave 0 it becomes 8.
            dynamic.like_number += (1 == fave ? 1 : -1);
            faveView.setFrameReq(1 == fave);
            likeCountText.setText(Util.formatCountCapped(dynamic.like_number));
        }
        ChangedFavoriteStatusEvent changedFavoriteStatusEvent = new ChangedFavoriteStatusEvent(
                product.product_id, product.event_id, sku_id, product.price,
                ObmezaApplication.getUid(), fave, "", fave);
        RxBus.getInstance().post(new ProductLikeEvent(product_id, 1 == dynamic.starred, position, changedFavoriteStatusEvent));
        if (1 == dynamic.starred) {
            AnalyticsTracker.trackAddToFavorites(getContext(), product.name, product.sku_id, product.price, product.color, tid);
        }
        UserInfoRefresher.refreshOtherInfo();
        UpdatePopupHelper.showPopup(1);
    }


    private void onFaveError(ProductDynamic dynamic, Throwable throwable) throws Exception {
        Activity activity = (Activity) getContext();
        if (activity.isFinishing() || activity.isDestroyed() || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        faveView.setFrameReq(1 == dynamic.starred);
        likeCountText.setText(Util.formatCountCapped(dynamic.like_number));
        ToastUtils.showErrorToast(getContext(), throwable.getMessage());
    }

    private void clearPending() throws Exception {
        // Clearing the icon's disposable reopens its click gate.
        faveView.disposable = null;
    }

    private void performFaveClick(View view) {
        faveView.performClick();
    }

    public Disposable requestFave(Products product, ProductDynamic faveModel, long sku_id, long product_id, int faveNext, int position, String tid) {
        // Shows the predicted count without touching faveModel.like_number: with 9 likes and
        // faveNext 1 the text shows the formatted 10, and an error redraws the stored 9.
        likeCountText.setText(Util.formatCountCapped(faveModel.like_number + (1 == faveNext ? 1 : -1)));
        // Stored on the icon so the icon's click gate sees the pending request; also returned so
        // the caller can dispose it.
        faveView.disposable = ApiServices.getProductService()
                .productAddFave2("[" + product.product_id + "]", "[" + product.event_id + "]",
                        "[" + sku_id + "]", "[" + product.price + "]", "",
                        faveNext + "")
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(response -> onFaveSuccess(faveModel, faveNext, product, sku_id, product_id, position, tid, response), throwable -> onFaveError(faveModel, throwable), () -> clearPending());
        return faveView.disposable;
    }

    /** Shows the fave state and the like count without asking the server. */
    public void setFavorite(boolean favorite, String likeCount) {
        faveView.setFrameReq(favorite);
        likeCountText.setText(likeCount);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        faveView.setMyOnClickListener(l);
        // The layout's own click just performs a click on the icon, so every tap takes the icon's
        // gated path.
        super.setOnClickListener(this::performFaveClick);
    }

}
