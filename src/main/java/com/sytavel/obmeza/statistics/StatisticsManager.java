package com.sytavel.obmeza.statistics;

import android.content.Context;

import stats.StatisticsCallback;

/**
 * Statistics start-up for the Huawei channel (AppInitThread calls it only there). This build ships
 * no Huawei analytics kit, so nothing is sent; the callback is kept for the caller's lifetime.
 */
public class StatisticsManager {
    private static StatisticsCallback callback;

    public static void init(Context context, StatisticsCallback statisticsCallback) {
        callback = statisticsCallback;
    }
}
