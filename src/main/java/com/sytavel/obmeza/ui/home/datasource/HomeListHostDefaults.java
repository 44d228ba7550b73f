package com.sytavel.obmeza.ui.home.datasource;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.ui.home.logger.HomeListHost;

import java.util.List;

/**
 * Default behaviour of HomeListHost's hooks, for hosts that override them and still call it.
 */
public final class HomeListHostDefaults {

    private HomeListHostDefaults() {
    }

    /**
     * A list change needs nothing by default: exposure is reported as the list scrolls.
     */
    public static void onListChanged(@NonNull HomeListHost host, List list) {
    }
}
