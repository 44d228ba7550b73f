/*
 * Runs startup work on a separate thread: push setup through OneSignalInitializer, then the
 * Facebook SDK, Pinterest PinIt, SAAKApplication with a one-element key list, statistics when
 * DensityUtils.isHuaweiChannel() is true, global event handlers, and finally the launch counter.
 * Only the SAAKApplication step catches exceptions, so a failure anywhere else ends run early and
 * skips every later step, including the counter.
 */
package com.sytavel.obmeza.services;

import android.util.Log;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.init.GlobalObserverHelper;
import com.sytavel.obmeza.core.init.OneSignalInitializer;
import com.sytavel.obmeza.statistics.StatisticsManager;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.pinterest.pinit.PinIt;

import injection.SAAKApplication;

import java.util.ArrayList;
import java.util.List;

import keys.ApiKeyProvider;

import stats.StatisticsCallback;

public class AppInitThread extends Thread {
    private void sendStatistics() {
        StatisticsManager.init(ObmezaApplication.getInstance(), new StatisticsCallback() {
        });
    }

    private void incrementLaunchCount() {
        // A read followed by a write, e.g. a stored 4 becomes 5; the two steps are not atomic.
        PrefStore.setOpenNum(PrefStore.getOpenNum() + 1);
    }

    @Override
    public void run() {
        OneSignalInitializer.initOneSignal();

        // Data-processing options and the client token are set before sdkInitialize, and
        // activateApp follows it.
        FacebookSdk.setDataProcessingOptions(new String[]{"LDU"}, 0, 0);
        FacebookSdk.setClientToken(ObmezaApplication.getInstance().getResources().getString(R.string.fb_app_client_token));
        FacebookSdk.sdkInitialize(ObmezaApplication.getInstance());
        AppEventsLogger.activateApp(ObmezaApplication.getInstance());

        PinIt.setDebugMode(false);
        PinIt.setPartnerId("YOUR_PINTEREST_PARTNER_ID");

        List<String> keys = new ArrayList<>();
        keys.add(ApiKeyProvider.getKey());

        try {
            SAAKApplication.Companion.initialize(ObmezaApplication.getInstance(), keys);
        } catch (Exception e) {
            Log.e("AppInitThread", "SAAKApplication initialization failed", e);
        }

        if (DensityUtils.isHuaweiChannel()) {
            sendStatistics();
        }

        GlobalObserverHelper.registerEventHandlers();

        incrementLaunchCount();
    }
}
