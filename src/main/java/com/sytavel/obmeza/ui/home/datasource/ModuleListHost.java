package com.sytavel.obmeza.ui.home.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import java.util.List;

import page.PageUri;

/**
 * A screen that shows a module list: its list, its page names for tracking and its loading state.
 */
public interface ModuleListHost extends PageUri {
    boolean isLoadMoreEnabled();

    String getTrackKey(int moduleId, int moduleRow, long time);

    @Override
    String getPageKey();

    @NonNull
    @Override
    String getPageTitle();

    boolean isFirstPage();

    String getSource();

    void setTitle(@NonNull String title);

    boolean isHeaderEnabled();

    boolean isRefreshing();

    @Nullable
    List<ModuleInfo<?>> getModules();

    @Override
    String getPageUrl();

    @Nullable
    RecyclerView getRecyclerView();

    @Nullable
    LinearLayoutManager getLayoutManager();

    /**
     * Told the modules parsed for the list; see ModuleListHelper for the default.
     */
    void onModulesLoaded(List moduleList);
}
