/*
 * Reports the device's notification permission state and push token to the account service.
 * uploadPushStatus makes no request while the uid is 0: it sets a preference flag instead and, for
 * type 1, records ObmezaApplication.pendingPushType. A later call with a nonzero uid clears that
 * flag. It then picks the Google or Huawei token by channel, posts it, and on success stores the
 * permission state under PUSH_STATUS. uploadPushStatusOnStart sends a type 0 report.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.GetUserClaimBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import api2.ApiServices;

public class ActivityRefresher {

    private ActivityRefresher() {
    }

    public static void uploadPushStatus(int type, String... params) {
        // With uid 0 the method returns before any request. The flag stays true until a later call
        // with a nonzero uid clears it, and only type 1 is kept in pendingPushType.
        if (ObmezaApplication.getUid() == 0) {
            PrefStore.putBooleanSetting("is_need_pushstatus_after_user_changed", true);
            if (type == 1) {
                ObmezaApplication.pendingPushType = type;
            }
            return;
        }
        boolean flag = PrefStore.getInstance().getBoolean2("is_need_pushstatus_after_user_changed");
        if (flag) {
            PrefStore.putBooleanSetting("is_need_pushstatus_after_user_changed", false);
        }

        // Captured before the request so that onResponse stores the state as it was when the
        // report was made, for example 1 if notifications were enabled at call time.
        final int pushStatus = Util.isNotificationEnabled() ? 1 : 0;

        // google 和 huawei 共用接口
        String token = PrefStore.getStringOrDefault("emars_set_google_token", "");
        String firebaseToken = "firebase";
        if (DensityUtils.isHuaweiChannel()) {
            token = PrefStore.getStringOrDefault("emars_set_huawei_token", "");
            firebaseToken = "huawei";
        }

        final boolean needToast;
        // Only a first extra argument equal to "need_toast" turns on toasts. uploadPushStatus(1,
        // "need_toast") shows one on success and one on failure, while a call with no extra
        // arguments stays silent.
        if (null != params && 0 < params.length && "need_toast".equals(params[0])) {
            needToast = true;
        } else {
            needToast = false;
        }
        ApiServices.getAccountService().pushStatus("" + ObmezaApplication.getUid(), Util.isNotificationEnabled() ? 1 : 0, type, firebaseToken, token)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<GetUserClaimBean>(ObmezaApplication.getInstance()) {
                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public boolean isSelfErrorHandle() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        if (needToast) {
                            ToastUtils.showToast(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getResources().getString(R.string.daily_check_in_remind_no));
                        }
                    }

                    @Override
                    public void onResponse(GetUserClaimBean result) {
                        PrefStore.putIntSetting("PUSH_STATUS", pushStatus);
                        if (needToast) {
                            ToastUtils.showToast(FacebookSdk.getApplicationContext(), Util.formatCurrencyDefault(result.message));
                        } else {
                            // Without the toast, a successful type 1 report made while
                            // notifications are on sets the notify-me button title in
                            // AppLocalConfig to the allow string.
                            if (type == 1 && Util.isNotificationEnabled()) {
                                AppLocalConfig.getInstance().setNotify_me_button_title(mContext.getString(R.string.allow));
                            }
                        }
                    }
                });
    }

    /**
     * Sends a type 0 report with no toast.
     */
    public static void uploadPushStatusOnStart(Context context) {
        uploadPushStatus(0);
    }

}
