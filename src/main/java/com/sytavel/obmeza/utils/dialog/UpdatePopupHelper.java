/*
 * Decides whether a server-provided push popup may appear and, if so, fetches it and shows it on
 * the top activity. showPopupByType stores the type in the shared static popupType, applies a
 * per-type gate from stored preferences, then requests the popup. When the response arrives and
 * the dialog is actually shown, recordPopupShown writes the matching preference so the gate holds
 * next time. Type 0 has no gate but records a time; types outside 0, 1, 2, 3 and 5 pass ungated
 * and record nothing.
 */
package com.sytavel.obmeza.utils.dialog;

import android.app.Activity;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.PrefStore;

import java.util.Calendar;

import callback.ActionCallback;
import vp.aspectjlibrary.util.TopActUtil;

public class UpdatePopupHelper {

    private static int popupType;

    private static void requestPopup(ActionCallback callback) {
        Activity activity = TopActUtil.getTopActivity();
        if (activity != null && activity instanceof BaseAct) {
            // Captures the type at request time, because a later showPopupByType call can
            // overwrite the static popupType before this response arrives.
            final int requestedType = popupType;
            api2.ApiServices.getAccountService()
                    .getPointPushPopup(popupType)
                    .compose(api2.ApiServices.mainThreadTransformer())
                    .compose(((BaseAct) activity).bindToLifecycle())
                    .subscribe(new BaseObserver<UpdateBroadcastBean.PopupBean>(activity) {
                        @Override
                        public void onResponse(UpdateBroadcastBean.PopupBean response) {
                            if (response != null) {
                                // Restoring the captured type makes recordPopupShown write the
                                // preference for the type that was actually requested.
                                popupType = requestedType;
                                recordPopupShown(response, callback);
                            }
                        }

                        // Toasts are suppressed and errors are ignored, so a failed request simply
                        // shows nothing.
                        @Override
                        public boolean isIgnoreToast() {
                            return true;
                        }

                        @Override
                        public void onErrors(Throwable e) {

                        }
                    });
        }
    }

    public static void showPopup(int type) {
        showPopupByType(type, null);
    }

    public static void showPopupByType(int type, ActionCallback callback) {
        popupType = type;
        if (popupType == 1 && PrefStore.isFavesPushEnable()) {
            return;
        }
        if (popupType == 3) {
            // Once-per-day gate, also used for type 2 below: the stored time is compared with
            // today's local midnight. A popup recorded at 09:00 today blocks further requests
            // until midnight, while one from yesterday lets the request through.
            long dailyOrderPopupTime = PrefStore.getDailyOrdersPushEnable();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (dailyOrderPopupTime > calendar.getTimeInMillis()) {
                return;
            }
        }
        if (popupType == 2) {
            long dailyOrderPopupTime = PrefStore.getDailyCommentPushEnable();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (dailyOrderPopupTime > calendar.getTimeInMillis()) {
                return;
            }
        }

        if (popupType == 5) {
            // When the preference says not to pop yet, this call only marks it and returns without
            // any request.
            if (!PrefStore.shouldPopPushEnableImmediately()) {
                PrefStore.markPushEnableImmediately();
                return;
            }
        }
        requestPopup(callback);
    }

    private static void recordPopupShown(UpdateBroadcastBean.PopupBean bean, ActionCallback callback) {
        Activity activity = TopActUtil.getTopActivity();
        // Preferences are written only when showPushPopup reports that it showed the dialog, so a
        // popup that was not shown leaves the gates open.
        if (activity != null && activity instanceof BaseAct && PopupDialogs.showPushPopup((BaseAct) activity, bean)) {
            if (callback != null) {
                callback.onCall();
            }
            if (popupType == 0) {
                PrefStore.saveCheckInPushTime();
            } else if (popupType == 1) {
                PrefStore.setFavesPushEnable(true);
            } else if (popupType == 3) {
                PrefStore.setDailyOrdersPushEnable(System.currentTimeMillis());
            } else if (popupType == 2) {
                PrefStore.setDailyCommentPushEnable(System.currentTimeMillis());

            } else if (popupType == 5) {
                PrefStore.markPopPushEnableImmediately();
            }
        }
    }
}
