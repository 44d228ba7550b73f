/*
 * Handles the config response on the sign-in screen. It stores the new config, the SMS country
 * entries and the country list, then rebuilds the screen's country, verify, register and
 * sign-method parts from them. Both paths return early once the activity is destroyed and
 * otherwise dismiss the progress dialog.
 */
package com.sytavel.obmeza.ui.login;

import android.content.Context;

import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.PrefStore;

import java.util.List;

class CountryConfigCallback extends BaseObserver<ConfigBean> {
    final NewSignAct activity;

    CountryConfigCallback(NewSignAct activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResponse(ConfigBean data) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        activity.dismissDialog();

        AppLocalConfig.getInstance().updateNetConfigInfo(data);

        PrefStore.saveObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", data.mobile_register_country);

        List<ConfigBean.CountryInfo> countryList = data.country_list;
        // A null or empty list leaves the stored country list as it was.
        if (countryList != null && countryList.size() > 0) {
            PrefStore.saveCountryList(data.country_list);
        }


        activity.loadCountryList();
        activity.bindVerifyButtons();
        activity.setupRegisterOptions();
        activity.bindPageViews(
                activity.signPageView, activity.joinPageView, true);
        // These flags are read after updateNetConfigInfo, so they reflect the config just
        // received.
        activity.setupCountryEntries(AppLocalConfig.getInstance().show_country_entry_in_login_page(),
                AppLocalConfig.getInstance().show_country_entry_in_register_page());
        activity.initSignMethodLists();
    }

    @Override
    public void onErrors(Throwable e) {
        if (activity.isActivityDestroyed()) {
            return;
        }
        activity.dismissDialog();
    }
}
