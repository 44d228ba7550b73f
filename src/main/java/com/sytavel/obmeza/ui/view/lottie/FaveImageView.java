/*
 * Favourite toggle shown as a plain image whose selected state reflects the favourite flag.
 * bindProduct records a click event and then sends the add or remove favourite request for the
 * product it is given. Success updates the product and the selected state only if the same product
 * object is still bound, and always posts a ProductLikeEvent, with position -1 when the view has
 * moved on. The tracking page comes from the injected pageUri in wish-list or wish-recommend mode
 * and from the Context otherwise.
 */
package com.sytavel.obmeza.ui.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import api2.ApiServices;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.rn.event.ChangedFavoriteStatusEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.ClickEventIds;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.dialog.UpdatePopupHelper;

import event.ProductLikeEvent;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

import page.PageUri;

import app.track.TrackDispatcher;

public class FaveImageView extends AppCompatImageView {

    /**
     * Page used for tracking when inWishRecommend or inWishList is set; set through setiPageUri.
     */
    private PageUri pageUri;
    private boolean inWishRecommend;

    /**
     * favorite is the value that was sent, 1 for added and 0 for removed.
     */
    private void onFaveSuccess(ProductPojo product, int favorite, int position, String tid, ProductAddFaveResp response) throws Exception {
        ChangedFavoriteStatusEvent changedFavoriteStatusEvent = new ChangedFavoriteStatusEvent(
                product.product_id, product.event_id, product.sku_id, product.price,
                ObmezaApplication.getUid(), favorite, "", favorite);
        // Identity comparison: a recycled view bound to another product, or one cleared after
        // completion, leaves the new binding untouched and posts position -1.
        if (this.product != null && this.product == product) {
            this.product.is_favorite = favorite;
            setFrameReq(1 == favorite);
            RxBus.getInstance().post(new ProductLikeEvent(product.product_id, 1 == favorite, position, changedFavoriteStatusEvent));
        } else {
            RxBus.getInstance().post(new ProductLikeEvent(product.product_id, 1 == favorite, -1, changedFavoriteStatusEvent));
        }
        // Only an add is reported to analytics.
        if (1 == favorite) {
            AnalyticsTracker.trackAddToFavorites(getContext(), product.name, product.product_id, product.price, product.color, tid);
        }
        UserInfoRefresher.refreshOtherInfo();
        UpdatePopupHelper.showPopup(1);
    }


    private void onFaveError(ProductPojo product, Throwable throwable) throws Exception {
        // The error toast appears only while the failing product is still bound; otherwise the
        // error is dropped.
        if (this.product != null && this.product == product) {
            ToastUtils.showErrorToast(getContext(), throwable.getMessage());
        }
    }

    private void clearPending() throws Exception {
        this.request = null;
        this.product = null;
    }

    protected Disposable request;
    private long lastClickTime = 0;
    private int pendingCount = 0;
    @Nullable
    private ProductPojo product;
    private boolean inWishList = false;

    /**
     * Despite its name, this sends the toggle request right away, so it is meant to be called on a
     * tap with the product's current, unchanged is_favorite.
     */
    public void bindProduct(ProductPojo product, int position, String page_name, String name, String page) {
        this.product = product;
        // A null product just clears the binding and sends nothing.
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
        // Click tracking is skipped when the Context is not a PageUri; the request is still sent.
        if (getContext() instanceof PageUri) {
            PageUri context = (PageUri) getContext();
            PageUri pageUri = (inWishRecommend || inWishList) ? this.pageUri : context;
            String title = pageUri.getPageName();
            String event_id = ClickEventIds.favoriteEventId(product.is_favorite);
            TrackClickBean trackClickBean = null;
            String refName, refEventId;
            // Example: title "cart" in wish recommend with is_favorite 0 gives refName
            // "cart_recommend_favorite" and refEventId "cart-recommend-favorite-001"; other pages
            // instead put position + 1 into the id, making it one-based.
            if (inWishRecommend) {
                if (product.is_favorite == 0) {
                    refName = String.format("%s_favorite", title + "_recommend");
                    refEventId = String.format("%s-recommend-favorite-001", title);
                } else {
                    refName = String.format("%s_favorite_cancel", title + "_recommend");
                    refEventId = String.format("%s-recommend-favorite_cancel-001", title);
                }
            } else {
                if (product.is_favorite == 0) {
                    refName = String.format("%s_favorite", title);
                    refEventId = String.format("%s-favorite-default-%s", title, EventParams.formatThreeDigits(position + 1));
                } else {
                    refName = String.format("%s_favorite_cancel", title);
                    refEventId = String.format("%s-favorite_cancel-default-%s", title, EventParams.formatThreeDigits(position + 1));
                }
            }
            trackClickBean = new TrackClickBean(pageUri, refName, refEventId, event_id, objectInfo);
            trackClickBean.setTid(tid);
            TrackDispatcher.trackClick(trackClickBean);
        }

        // & binds tighter than ^, so this is 1 ^ (is_favorite & 1): 0 becomes 1, 1 becomes 0, and
        // 2 also becomes 1 because only the low bit is read.
        final int faveNext = 1 ^ product.is_favorite & 1;
        // Each id and the price are wrapped in brackets as one-element lists.
        request = ApiServices.getProductService()
                .productAddFave2("[" + product.product_id + "]", "[" + product.event_id + "]",
                        "[" + product.sku_id + "]", "[" + product.price + "]", "",
                        faveNext + "")
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(response -> onFaveSuccess(product, faveNext, position, tid, response), throwable -> onFaveError(product, throwable), () -> {
                    // Clears the binding only if it still holds this product, so a completion
                    // arriving after a rebind cannot wipe the newer product.
                    if (this.product == product) {
                        clearPending();
                    }
                });
    }

    public void setLunaIcon() {
        setImageResource(R.drawable.new_style_cell_collect_luna);
    }

    public void setFrameInit(boolean favorite) {
        setSelected(favorite);
    }

    protected void setFrameReq(boolean favorite) {
        // In the wish list the icon stays selected even after a removal succeeds.
        if (inWishList) {
            setSelected(true);
        } else {
            setSelected(favorite);
        }
    }

    public void setInWishList(boolean inWishList) {
        this.inWishList = inWishList;
    }

    public void setInWishRecommend(boolean inWishRecommend) {
        this.inWishRecommend = inWishRecommend;
    }

    public FaveImageView(Context context) {
        this(context, null);
    }

    public FaveImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.new_style_cell_collect);
    }

    public void setiPageUri(PageUri iPageUri) {
        this.pageUri = iPageUri;
    }
}
