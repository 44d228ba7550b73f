/*
 * Handles the reply to the site-switch request that CountryClickHandler starts. While the activity
 * is valid it dismisses the loading dialog. With site info present it flags an app-info upload and
 * a site change, then switches site. When MERGE_CART is not yet set, it sets that flag, switches
 * with a cart merge, and requests an initial cart merge for the previous site abbreviation,
 * passing the reply to SiteSwitchReopenCallback. Once MERGE_CART is set, it switches without the
 * merge request.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.content.Context;

import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.SiteInfoWrapper;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CurrencySettingHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.trello.rxlifecycle2.android.ActivityEvent;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

class SiteSwitchCallback extends ResponseCallback<SiteInfoWrapper> {
    final BaseAct act;
    final ABCIndexBean bean;

    @Override
    public void onErrors(Throwable e) {
        if (act.isActivityInvalid()) return;
        act.dismissDialog();
    }

    /**
     * The handler argument is not kept. act is stored for dialog handling and bean for its key
     * text.
     */
    SiteSwitchCallback(HomeSettingsAct.CountryClickHandler order, Context context, BaseAct act, ABCIndexBean bean) {
        super(context);
        this.act = act;
        this.bean = bean;
    }

    @Override
    public void onResponse(SiteInfoWrapper response) {
        if (act.isActivityInvalid()) return;
        act.dismissDialog();

        if (response != null && response.site_info != null) {
            PrefStore.putBooleanSetting("SHOULD_UPLOAD_APP_INFO", true);
            // Captured before either switch call, so the merge request names the site that was
            // current before switching.
            final String oldSiteAbb = DeviceInfo.getInstance().siteAbbreviation;
            CurrencySettingHelper.setSiteChanged(true);
            if (PrefStore.getInstance().getBoolean("MERGE_CART")) {
                ObmezaApplication.getInstance().switchSite(response.site_info, bean.getKeyText());
            } else {
                PrefStore.getInstance().putBoolean("MERGE_CART", true);
                ObmezaApplication.getInstance().switchSiteAndMergeCart(response.site_info, bean.getKeyText());

                SiteSwitchReopenCallback reopenCallback = new SiteSwitchReopenCallback(this, act);
                ApiClient.getCartApi().initial_cart_merge(oldSiteAbb).compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ApiClient.ioToMain())
                        .subscribe(reopenCallback);
            }
        }
    }
}
