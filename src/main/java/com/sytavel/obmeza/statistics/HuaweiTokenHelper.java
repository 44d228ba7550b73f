package com.sytavel.obmeza.statistics;

import android.content.Context;

/**
 * Requests the Huawei push token on the Huawei channel (see EmarsysInit).
 * Stand-in: the Huawei push SDK is not served, so no token is obtained and none is stored under
 * "emars_set_huawei_token"; the Emarsys device registration then sends an empty token.
 */
public final class HuaweiTokenHelper {

    private HuaweiTokenHelper() {
    }

    public static void requestToken(Context context) {
    }
}
