package com.sytavel.obmeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sytavel.obmeza.utils.NetworkUtils;

/**
 * Hears connectivity changes while the home screen is up and notes the network the device is on now.
 */
public class NetWorkStatusReceiver extends BroadcastReceiver {
    private static final String TAG = "NetWorkStatus";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "connectivity changed: " + NetworkUtils.getNetworkTypeName());
    }
}
