package com.sytavel.obmeza.ui.home.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytavel.obmeza.ui.home.module.ModuleInfo;

import page.PageUri;

import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.home.datasource.HomeListHostDefaults;

import java.util.List;

/**
 * 提供给logger中间层的列表适配器接口.
 */
public interface HomeListHost extends PageUri {

    /**
     * 页面的tag
     *
     * @return Page tag
     */
    @NonNull
    String getPageTag();

    /**
     * 当前场景下返回当前列表，可能为null.
     *
     * @return 列表的数据
     */
    @Nullable
    List<ModuleInfo<?>> getModuleInfos();


    /**
     * 交错网格布局请覆写 {@link #getStaggeredLayoutManager()}
     *
     * @return 列表的Layout Manager
     */
    @Nullable
    LinearLayoutManager getLinearLayoutManager();

    /**
     * Null by default. Hosts using a staggered grid override this, since the linear getter can't
     * return one.
     */
    default StaggeredGridLayoutManager getStaggeredLayoutManager(){
        return null;
    }

    /**
     * Hosts that don't override this all share the key "home".
     */
    default String getPageKey() {
        return "home";
    }

    /**
     * 设置需要单独曝光上报的字段, 默认不处理
     */
    default void onTrackKeys(List<String> keys) {

    }

    /**
     * Name of the tab the host shows, its page tag by default; exposure is tracked while it stays
     * the tab of the logger's start.
     */
    default String getTabName() {
        return getPageTag();
    }

    /** First part of the pit positions of the host's modules; the page id by default. */
    default String positionPrefix() {
        return getPageId();
    }

    /** Screen name for tracking; the page name by default. */
    default String getScreenName() {
        return getPageName();
    }

    /** Screen id for tracking; the page id by default. */
    default String getScreenId() {
        return getPageId();
    }

    /** Sets the key exposures are filed under; see getPageKey(). */
    default void setTrackingKey(String key) {
        setPageKey(key);
    }

    /** Page code for tracking; the page key by default. */
    default String getPageCode() {
        return getPageKey();
    }

    /** Told when the host switches to another page (tab) of its own. */
    default void onPageChanged(String page) {
        setPageTag(page);
    }

    /**
     * Whether the host's products are shown on the home page (their cells track it); false by
     * default.
     */
    default boolean isShowInHome() {
        return false;
    }

    /** Whether the host is the home page itself (countdown ends are told to it); isShowInHome() by default. */
    default boolean isHomePage() {
        return isShowInHome();
    }

    /** Whether the host's products are shown on a custom event page; false by default. */
    default boolean isShowInCustomEvent() {
        return false;
    }

    /** Whether the host's products are shown in a home tab; false by default. */
    default boolean isShowInHomeTab() {
        return false;
    }

    /** Uri of the page the host's deep links start from; the page url by default. */
    default String getSourcePageUri() {
        return getPageUrl();
    }

    /** Uri shared for the host's page (and passed on by its modules' deep links); the page url by default. */
    default String getShareUri() {
        return getPageUrl();
    }

    /**
     * Whether the list ends with the brand-promise ("believe") footer; the app config decides by
     * default.
     */
    default boolean isBelieveBottomEnabled() {
        return AppLocalConfig.getInstance().isShowHomeBelieveBottom();
    }

    /**
     * Called when the host's list data changes; nothing by default.
     */
    default void onListChanged(List list) {
        HomeListHostDefaults.onListChanged(this, list);
    }

    /**
     * @return 当前场景的recyclerView
     */
    @Nullable
    RecyclerView getRecyclerView();
}
