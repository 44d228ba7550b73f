/*
 * Builds a LongExposureLogger for a page known only by its PageUri, so page identity reaches the
 * tracking code while no list or module data is available.
 */
package com.sytavel.obmeza.ui.home.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import page.PageUri;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DefaultExposureLogger extends LongExposureLogger {

    public DefaultExposureLogger(PageUri uri) {
        // Forwards the page key, URI, name and trackable flag to uri. Module infos, layout manager
        // and list are all null, so the inherited visible-exposure pass stops at its first check
        // and queues nothing. The module API handed on to ModuleAdapter is null.
        super(new HomeListHost() {
            @Override
            public void setPageKey(@NonNull String pageKey) {
                uri.setPageKey(pageKey);
            }

            @Override
            @Nullable
            public List<ModuleInfo<?>> getModuleInfos() {
                return null;
            }

            @Override
            public String getPageUri() {
                return uri.getPageUri();
            }

            @Override
            public String getPageName() {
                return uri.getPageName();
            }

            @Override
            public boolean isTrackable() {
                return uri.isTrackable();
            }

            @Override
            @Nullable
            public LinearLayoutManager getLinearLayoutManager() {
                return null;
            }

            @Override
            @Nullable
            public RecyclerView getRecyclerView() {
                return null;
            }

            @Override
            public @NotNull String getPageTag() {
                return "";
            }
        }, null);
    }

}
