package com.sytavel.obmeza.statistics;

import android.content.Context;

/**
 * Marketing-SDK chores of the home screen.
 */
public final class EmarsysHelper {

    private EmarsysHelper() {
    }

    /** Asks for the Huawei push token on the Huawei channel; see {@link HuaweiTokenHelper}. */
    public static void registerHuaweiToken(Context context) {
        HuaweiTokenHelper.requestToken(context);
    }
}
