/*
 * Supplies the country chooser with the handler for a pick: configure puts a new
 * CountryPopupHandler, which holds no state, in the chooser's intent under key_bundle_interface.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.content.Intent;

import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;

class CountryPickerCallback implements StateOrCountryChooseActivity.IntentConfigurer {

    private final HomeSettingActivity activity;

    CountryPickerCallback(HomeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void configure(Intent intent) {
        intent.putExtra("key_bundle_interface", new HomeSettingActivity.CountryPopupHandler());
    }
}
