/*
 * Screen-side contract that BaseHomePresenter drives. The presenter pushes each part of an index
 * response and the category results through these calls and reads getLogger while parsing. It
 * falls back to showEmpty on failure or when data is missing. Default methods do nothing, so an
 * implementation overrides only the optional parts it renders.
 */
package com.sytavel.obmeza.ui.home.basic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.ui.home.bean.HomeSnackbarBean;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.bean.PageBgPojo;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import java.util.List;

import org.json.JSONObject;

public interface HomeView {
    void showTitle(@Nullable String text);

    void showDestinations(@NonNull List< ModuleInfo< ? > > data);

    /**
     * positionContent is the response's position_content after Util.toJsonObject.
     */
    void showCategories(@NonNull List< MenuPojo > data, @NonNull List< ProductPojo > recommends, JSONObject positionContent);

    /**
     * Handed to IndexResp.parseList before the index is shown.
     */
    ModuleExposureLogger getLogger();

    HomeLoader getHomeLoader();

    default void showInstalmentTips(@Nullable String tips) {

    }


    default void showPageBackground(@Nullable PageBgPojo page_bg) {
    }

    default void showSnackbar(@Nullable HomeSnackbarBean home_snackbar) {
    }

    default void showShareInfo(@Nullable ShareBeans share_info) {
    }

    void showCrossNav(@NonNull ModuleInfo<CrossNav> crossNav);

    void showIndex(@NonNull IndexResp data);

    void showError(Throwable throwable);

    void showEmpty();

    default void hideActivityEntry() {
    }

    default void showModules(List< ModuleInfo<?> > getModules) {
    }
}
