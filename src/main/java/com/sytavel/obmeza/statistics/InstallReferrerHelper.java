package com.sytavel.obmeza.statistics;

import android.content.Context;

import com.sytavel.obmeza.utils.PrefStore;

/**
 * The link the app was installed from: the deferred deep link stored when the install was
 * attributed, or "" when there is none.
 */
public final class InstallReferrerHelper {

    private InstallReferrerHelper() {
    }

    public static String getInstallReferrer(Context context) {
        String link = PrefStore.getInstance().getString("DEFERRED_DEEP_LINK");
        return link == null ? "" : link;
    }
}
