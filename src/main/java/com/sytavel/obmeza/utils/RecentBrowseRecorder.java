package com.sytavel.obmeza.utils;

import analytics.AnalyticsManager;

/**
 * Records a viewed page (a path such as "g/123" for a product) with the marketing analytics,
 * whose recently-viewed list feeds its recommendations.
 */
public final class RecentBrowseRecorder {

    private RecentBrowseRecorder() {
    }

    public static void record(String path) {
        if (StringUtils.isEmpty(path)) {
            return;
        }
        AnalyticsManager.getInstance().trackProductView(path);
    }
}
