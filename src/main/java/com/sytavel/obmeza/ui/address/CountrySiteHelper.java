/*
 * Switches the app to the site for a country code through two chained requests. First it fetches
 * site info for the code and current uid and stores it application-wide. Then it asks for a cart
 * merge keyed by the previous site's abbreviation. A loading dialog shown at the start is
 * dismissed on every path except when the activity is already finishing. The callback gets the new
 * SiteInfo whether or not the merge succeeds, and is never called when the first request fails or
 * returns no usable site.
 */
package com.sytavel.obmeza.ui.address;

import android.text.TextUtils;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.SplashView;
import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.bean.SiteInfoWrapper;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DeviceInfo;

import api2.ApiServices;
import callback.Callback2;

public class CountrySiteHelper {
    /**
     * 选择站务
     */
    public static void selectSite(final BaseAct activity, String ccode, final Callback2<SiteInfo> callback) {
        // These early returns happen before the loading dialog, so nothing is shown and the
        // callback is not called.
        if (activity == null || activity.isFinishingOrDestroyed()) return;
        if (TextUtils.isEmpty(ccode)) return;
        SplashView.reset();
        activity.showLoadingDialog();
        ApiServices.getSettingService().getCountryLanguageAndCurrency(ccode, ObmezaApplication.getUid())
            .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(new BaseObserver<SiteInfoWrapper>(activity) {
                @Override
                public void onResponse(SiteInfoWrapper response) {
                    // A finishing activity returns without dismissing the dialog or calling back.
                    if (activity.isFinishingOrDestroyed())
                        return;
                    // A missing wrapper, a missing site_info or a site that is not available ends
                    // the flow here, with the dialog closed and no callback.
                    if (response == null || response.site_info == null || !response.site_info.available()) {
                        activity.dismissDialog();
                        return;
                    }
                    // This flag is set as soon as a usable site arrives, before the merge, so it
                    // stays set even if the merge fails.
                    PrefStore.putBooleanSetting("SHOULD_UPLOAD_APP_INFO", true);
                    // Read before the site changes; the cart of this site is merged afterwards
                    String siteAbbreviation = DeviceInfo.getInstance().siteAbbreviation;
                    final SiteInfo site_info = response.site_info;
                    ObmezaApplication.getInstance().updateSiteInfo(site_info, true);
                    // The merge is given the abbreviation read before updateSiteInfo, not the new
                    // site's.
                    ApiServices.getPaymentService().initial_cart_merge(siteAbbreviation)
                            .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                            .compose(ApiServices.mainThreadTransformer())
                        .subscribe(new BaseObserver<String>(activity) {
                            @Override
                            public void onResponse(String response) {
                                if (activity.isFinishingOrDestroyed())
                                    return;
                                activity.dismissDialog();
                                if (callback != null)
                                    callback.onCall(site_info);
                            }
                            @Override
                            public void onErrors(Throwable e) {
                                if (activity.isFinishingOrDestroyed())
                                    return;
                                activity.dismissDialog();
                                if (callback != null)
                                    callback.onCall(site_info);
                            }
                        });
                }
                @Override
                public void onErrors(Throwable e) {
                    if (activity.isFinishingOrDestroyed())
                        return;
                    activity.dismissDialog();
                }
            });
    }
}
