/*
 * Toggles a product's favorite state and spreads the outcome through the app. toggleFavorite posts
 * the flipped state to the product service. On a successful reply, onFavoriteToggled broadcasts a
 * like event on RxBus, tracks wishlist additions, refreshes user info and shows a popup.
 */
package com.sytavel.obmeza.flutter;

import android.app.Activity;

import app.track.TrackDispatcher;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.core.ObmezaApplication;
import event.ProductLikeEvent;
import api2.ApiServices;
import com.sytavel.obmeza.rn.event.ChangedFavoriteStatusEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.utils.dialog.UpdatePopupHelper;
import com.selvenor.rxbus.RxBus;
import com.trello.rxlifecycle2.LifecycleProvider;

public class FlutterFavoriteToggler {

    private static FlutterFavoriteToggler instance;

    /**
     * Lazily created singleton, using double-checked locking on the class.
     */
    public static FlutterFavoriteToggler getInstance() {
        if (instance == null) {
            synchronized (FlutterFavoriteToggler.class) {
                if (instance == null) {
                    instance = new FlutterFavoriteToggler();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the main thread after a successful reply. A favoriteState of 1 means the product was
     * added, and only that state triggers the wishlist analytics call.
     */
    private static void onFavoriteToggled(ProductPojo pojo, int favoriteState, Activity activity,
                                          String tid, ProductAddFaveResp resp) throws Exception {
        ChangedFavoriteStatusEvent event = new ChangedFavoriteStatusEvent(
                pojo.product_id,
                pojo.event_id,
                pojo.sku_id,
                pojo.price,
                ObmezaApplication.getUid(),
                favoriteState,
                "",
                favoriteState
        );

        RxBus.getInstance().post(new ProductLikeEvent(pojo.product_id, favoriteState == 1, -1, event));
        if (favoriteState == 1) {
            AnalyticsTracker.trackAddToWishlist(activity, pojo.name, pojo.product_id, pojo.price, pojo.color, tid);
        }

        UserInfoRefresher.refreshOtherInfo();
        UpdatePopupHelper.showPopup(1);

    }

    public void toggleFavorite(Activity activity, ProductPojo pojo) {
        // The request is bound to the activity's lifecycle, so an activity that is not a
        // LifecycleProvider returns here and no request is sent.
        if (!(activity instanceof LifecycleProvider)) {
            return;
        }

        String tid = TrackDispatcher.newTid();
        // Flips 0 to 1 and 1 to 0. Each id and the price are sent as one-element bracketed lists;
        // for example, product_id 42 becomes "[42]". A failed request runs none of the follow-up
        // steps.
        int newFaveStatus = 1 - pojo.is_favorite;
        ApiServices.getProductService().productAddFave2("[" + pojo.product_id + "]",
                        "[" + pojo.event_id + "]", "[" + pojo.sku_id + "]", "[" + pojo.price + "]",
                        "", String.valueOf(newFaveStatus)).compose(ApiServices.mainThreadTransformer())
                .compose(((LifecycleProvider<?>) activity).<ProductAddFaveResp>bindToLifecycle()).subscribe(it -> onFavoriteToggled(pojo, newFaveStatus, activity, tid, it),
                        throwable -> { });
    }
}
