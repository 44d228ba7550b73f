/*
 * Handles the No answer to the site prompt. It clears the cached country list and records the
 * click. It then opens the country chooser for a result at the site country's position, passing a
 * CountrySwitchListener in the intent so that a pick switches the site.
 */
package com.sytavel.obmeza.core.business;

import android.content.Intent;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.network.business.CountryListCache;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.TrackDispatcher;

import org.json.JSONObject;

class SiteNoActionRunnable implements Runnable {
    final GlobalDialogMgr manager;
    final BaseAct act;
    final int foundPosition;

    SiteNoActionRunnable(GlobalDialogMgr manager, BaseAct baseAct, int n) {
        this.manager = manager;
        act = baseAct;
        foundPosition = n;
    }

    @Override
    public void run() {
        CountryListCache.clear();
        TrackClickBean trackClickBean =
        new TrackClickBean(act.getPageUri(), act.getPrePageUri(), "click_pop_site_1_no", new JSONObject());
        TrackDispatcher.trackClick(trackClickBean);
        HomeSettingActivity.CountryPopupListener countrySwitchListener = new GlobalDialogMgr.CountrySwitchListener();
        StateOrCountryChooseActivity.IntentConfigurer intentConfigDialog
                = (Intent intent) -> {
            intent.putExtra("key_bundle_interface", countrySwitchListener);
        };
        StateOrCountryChooseActivity
                .startForResultWithConfig(act, -1, foundPosition, act.getPageUri(), intentConfigDialog);
    }
}
