/*
 * Fetches the signed-in account's cart, community, order, member and other info from the account
 * service and writes each result into the AppUserInfo singleton. Each single-topic refresher sends
 * one request, delivers on the main thread via mainThreadTransformer, suppresses toasts, only
 * prints errors, and passes true to the AppUserInfo update. refreshAllInfo sends the requests
 * together, passes false to each update, and once every request has completed calls
 * refreshAppState and posts FlagSet(-1) on RxBus. All requests are keyed by
 * ObmezaApplication.getUid().
 */
package com.sytavel.obmeza.services;

import com.sytavel.obmeza.bean.OnlyUserInfoResponse;
import com.sytavel.obmeza.config.AppUserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;

import api2.ApiServices;

import com.sytavel.obmeza.network.retrofit.base.BaseObserver;

import event.FlagSet;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import callback.ActionCallback;

import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;

public class UserInfoRefresher {

    public static void refreshCartInfo() {
        // No request is made before the application instance exists, since the observer is
        // constructed with it.
        if (ObmezaApplication.getInstance() == null) {
            return;
        }
        ApiServices.getAccountService().getAccountCartInfo(ObmezaApplication.getUid())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<AppUserInfo.UserCartInfo>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(AppUserInfo.UserCartInfo userCartInfo) {
                        // activeCount is copied only from a non-null response, but updateCartInfo
                        // is called even with null.
                        if (userCartInfo != null)
                            ObmezaApplication.activeCount = userCartInfo.is_luna_product;
                        AppUserInfo.getInstance().updateCartInfo(userCartInfo, true);
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Errors are only printed; AppUserInfo keeps whatever cart info it held
                        // before.
                        e.printStackTrace();
                    }
                });
    }

    public static void refreshCommunityInfo() {
        if (ObmezaApplication.getInstance() == null) {
            return;
        }
        ApiServices.getAccountService().getAccountCommunityInfo(ObmezaApplication.getUid())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<AppUserInfo.UserCommunityInfo>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(AppUserInfo.UserCommunityInfo userCommunityInfo) {
                        // Passes true, like the other single refreshers, where refreshAllInfo
                        // passes false.
                        AppUserInfo.getInstance().updateCommunityInfo(userCommunityInfo, true);
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public static void refreshOrderInfo(ActionCallback actionCallback) {
        if (ObmezaApplication.getInstance() == null) {
            return;
        }
        ApiServices.getAccountService().getAccountOrderInfo(ObmezaApplication.getUid())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<AppUserInfo.UserOrderInfo>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(AppUserInfo.UserOrderInfo userOrderInfo) {
                        AppUserInfo.getInstance().updateOrderInfo(userOrderInfo, true);
                        // The callback runs only after a successful update; on error it is never
                        // called.
                        if (actionCallback != null) {
                            actionCallback.onCall();
                        }
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public static void refreshOtherInfo() {
        if (ObmezaApplication.getInstance() == null) {
            return;
        }
        ApiServices.getAccountService().getAccountOthersInfo(ObmezaApplication.getUid())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<AppUserInfo.UserOtherInfo>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(AppUserInfo.UserOtherInfo userOtherInfo) {
                        // The check-in tip is saved to preferences before AppUserInfo is updated,
                        // the same order as in refreshAllInfo.
                        PrefStore.getInstance().putString("ACCOUNT_CHECK_IN_TIP", userOtherInfo.check_in_tip);
                        AppUserInfo.getInstance().updateOtherInfo(userOtherInfo, true);
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public static void refreshAllInfo(boolean force, Object... extras) {
        // Runs when forced or when Util.isDebouncedLong() returns false; otherwise the call does
        // nothing.
        if (force || !Util.isDebouncedLong()) {
            boolean initPopupLevelArg = false;
            // Only a Boolean in extras[0] is read; any other or missing value leaves popup-level
            // init off, e.g. refreshAllInfo(true, true) turns it on.
            if (extras != null && extras.length > 0 && (extras[0] instanceof Boolean)) {
                initPopupLevelArg = ((Boolean) extras[0]).booleanValue();
            }
            // A second local is needed because initPopupLevelArg is reassigned, so it cannot be
            // captured by the anonymous observer below.
            boolean initPopupLevel = initPopupLevelArg;
            ArrayList arrayList = new ArrayList();
            arrayList.add(ApiServices.getAccountService().getAccountCartInfo(ObmezaApplication.getUid()));
            arrayList.add(ApiServices.getAccountService().getAccountOthersInfo(ObmezaApplication.getUid()));
            arrayList.add(ApiServices.getAccountService().getAccountCommunityInfo(ObmezaApplication.getUid()));
            arrayList.add(ApiServices.getAccountService().getAccountMemberInfo(ObmezaApplication.getUid()));
            arrayList.add(ApiServices.getAccountService().getAccountOrderInfo(ObmezaApplication.getUid()));
            // Guests send five requests; signed-in users add a sixth for the user info that
            // PrefStore saves.
            if (!ObmezaApplication.isGuest()) {
                arrayList.add(ApiServices.getAccountService().getOnlyUserInfo(Long.valueOf(ObmezaApplication.getUid())));
            }
            // mergeArray delivers responses in arrival order, so onResponse tells them apart by
            // type; one failed request ends the merged stream, and onComplete, with
            // refreshAppState and the FlagSet post, then does not run.
            Observable.mergeArray((ObservableSource<Object>[]) arrayList.toArray(new ObservableSource[arrayList.size()])).compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<Object>(null) {
                @Override
                public boolean isIgnoreToast() {
                    return true;
                }

                @Override
                public void onComplete() {
                    // Runs once, after all requests have delivered.
                    AppUserInfo.getInstance().refreshAppState();
                    RxBus.getInstance().post(new FlagSet(-1));
                }

                @Override
                public void onErrors(Throwable th) {
                    th.printStackTrace();
                }

                @Override
                public void onResponse(Object obj) {
                    if ((obj instanceof AppUserInfo.UserOrderInfo)) {
                        AppUserInfo.getInstance().updateOrderInfo((AppUserInfo.UserOrderInfo) obj, false);
                    } else if ((obj instanceof AppUserInfo.UserCartInfo)) {
                        if (obj != null)
                            ObmezaApplication.activeCount = ((AppUserInfo.UserCartInfo) obj).is_luna_product;
                        AppUserInfo.getInstance().updateCartInfo((AppUserInfo.UserCartInfo) obj, false);
                    } else if ((obj instanceof AppUserInfo.UserOtherInfo)) {
                        PrefStore.getInstance().putString("ACCOUNT_CHECK_IN_TIP", ((AppUserInfo.UserOtherInfo) obj).check_in_tip);
                        AppUserInfo.getInstance().updateOtherInfo((AppUserInfo.UserOtherInfo) obj, false);
                    } else if ((obj instanceof AppUserInfo.UserWalletMemberInfo)) {
                        AppUserInfo.getInstance().updateWalletMemberInfo((AppUserInfo.UserWalletMemberInfo) obj, false);
                        // mContext comes from BaseObserver, which was constructed with null here.
                        if (initPopupLevel) {
                            ((AppUserInfo.UserWalletMemberInfo) obj).initLastPopupDialogLevel(this.mContext);
                        }
                    } else if ((obj instanceof AppUserInfo.UserCommunityInfo)) {
                        AppUserInfo.getInstance().updateCommunityInfo((AppUserInfo.UserCommunityInfo) obj, false);
                    } else if ((obj instanceof OnlyUserInfoResponse)) {
                        // Stores the user info that PHONE in AppInfoJsBridge later reads.
                        PrefStore.saveFbOnlyUserInfo(((OnlyUserInfoResponse) obj).user_info);
                    }
                }
            });
        }
    }

    public static void refreshMemberInfo() {
        if (ObmezaApplication.getInstance() == null) {
            return;
        }
        ApiServices.getAccountService().getAccountMemberInfo(ObmezaApplication.getUid())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<AppUserInfo.UserWalletMemberInfo>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(AppUserInfo.UserWalletMemberInfo userWalletMemberInfo) {
                        // Unlike refreshAllInfo, this path never initializes the popup dialog
                        // level.
                        AppUserInfo.getInstance().updateWalletMemberInfo(userWalletMemberInfo, true);
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /** Refreshes every account count; force skips the 60 s debounce of refreshAllInfo. */
    public static void refresh(boolean force) {
        // No extras are passed, so the member popup level is not initialized on this path.
        refreshAllInfo(force);
    }
}
