package com.sytavel.obmeza.ui.home.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.ui.home.basic.ProductLoadMoreProvider;
import com.sytavel.obmeza.ui.home.logger.HomeListHost;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import java.util.List;

/**
 * The exposure logger and product loader of a module list hosted by a ModuleListHost: module
 * exposure is reported with the host's names, and product sections load their next pages through
 * the provider.
 */
public class ProductListLoader extends ModuleExposureLogger {

    public ProductListLoader(@NonNull ModuleListHost host, @NonNull ProductLoadMoreProvider provider) {
        super(asListHost(host), provider);
    }

    private static HomeListHost asListHost(@NonNull final ModuleListHost host) {
        return new HomeListHost() {
            @NonNull
            @Override
            public String getPageTag() {
                return host.getPageKey();
            }

            @Nullable
            @Override
            public List<ModuleInfo<?>> getModuleInfos() {
                return host.getModules();
            }

            @Nullable
            @Override
            public LinearLayoutManager getLinearLayoutManager() {
                return host.getLayoutManager();
            }

            @Nullable
            @Override
            public RecyclerView getRecyclerView() {
                return host.getRecyclerView();
            }

            @Override
            public String getPageKey() {
                return host.getPageKey();
            }

            @Override
            public String getPageUrl() {
                return host.getPageUrl();
            }

            @Override
            public String getPageTitle() {
                return host.getPageTitle();
            }
        };
    }
}
