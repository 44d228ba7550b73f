package com.selvenor.utils;

import android.app.ActivityManager;

final class AppStateUtils {

    private AppStateUtils() {
    }

    /**
     * True when no part of this process is in the foreground or visible to the user.
     */
    static boolean isBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
