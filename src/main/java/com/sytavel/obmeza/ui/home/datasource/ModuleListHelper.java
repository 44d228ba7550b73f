package com.sytavel.obmeza.ui.home.datasource;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Default behaviour of ModuleListHost's hooks, for hosts that keep it.
 */
public final class ModuleListHelper {

    private ModuleListHelper() {
    }

    /**
     * The host's list shows the loaded modules: its adapter is told the data changed.
     */
    public static void onModulesLoaded(@NonNull ModuleListHost host, List moduleList) {
        RecyclerView recyclerView = host.getRecyclerView();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
