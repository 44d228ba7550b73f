/*
 * Specialises CustomEventFrg for the newcomer event page. It swaps every data source for a
 * newcomer endpoint: getHomeLoader lazily builds one presenter whose category and index sources
 * call getNewcomerEventNav and getNewcomerEvent. The menu adapter and the cross-nav adapter fetch
 * later pages with a page size of 20, and the cross-nav adapter routes its requests through
 * loadMore. setupViews fixes the toolbar and tab styling. subscribeEvents adds two RxBus handlers,
 * passed through bindToLifecycle(): one closes the host activity behind a success dialog and the
 * other resets scrolling.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.dialog.MessageDialogs;
import com.sytavel.obmeza.ui.home.adapter.ModuleViewPagerAdapter;
import com.sytavel.obmeza.ui.home.adapter.ModuleViewPagerAdapter2;
import com.sytavel.obmeza.ui.home.basic.BaseHomePresenter;
import com.sytavel.obmeza.ui.home.basic.HomeLoader;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.bean.PageBgPojo;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ProductX;

import api2.ApiServices;

import event.NewcomerFinishedEvent;
import event.NewcomerRefreshEvent;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class NewcomerEventFrg extends CustomEventFrg {

    /**
     * Takes a View so it fits the dialog's first callback as a method reference; the view is
     * ignored and the host activity is finished.
     */
    private void finishFromView(View view) {
        getActivity().finish();
    }

    /**
     * Passed as the dialog's second callback, so both routes out of the dialog end by finishing
     * the host activity.
     */
    private void finishHost() {
        getActivity().finish();
    }

    /**
     * Runs for each NewcomerFinishedEvent posted on RxBus; the event's contents are not read, only
     * the fixed finished message is shown.
     */
    private void onNewcomerFinished(NewcomerFinishedEvent event) throws Exception {
        com.sytavel.obmeza.dialog.SuccessAlertDialog.showWithDismissListener(getContext(), getString(R.string.new_customer_event_finished),
                this::finishFromView, this::finishHost);
    }

    /**
     * A NewcomerRefreshEvent only scrolls the page back through resetScroll; no data is reloaded
     * here.
     */
    private void onRefreshEvent(NewcomerRefreshEvent event) throws Exception {
        resetScroll();
    }

    /**
     * Builds a new fragment with entryPage and entryPosition in its arguments and adds it to the
     * given container. commitAllowingStateLoss does not throw if the host has already saved its
     * state, but the add can then be lost on restore.
     */
    public static void addToContainer(@NonNull FragmentManager fragmentManager,
                                      @IdRes int containerViewId, String entryPage, String entryPosition) {
        Fragment fragment = new NewcomerEventFrg();
        Bundle bundle = new Bundle();
        bundle.putString("entryPage", entryPage);
        bundle.putString("entryPosition", entryPosition);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pages of products for one ProductX, 20 per page; the cross-nav adapter also uses this method
     * for its paging.
     */
    @Override
    @NotNull
    public io.reactivex.Observable<LoadMore> loadMore(@NotNull ProductX productX, int pageNo) {
        return ApiServices.getHomeService().layoutNewcomerProducts(productX, pageNo, 20);
    }

    @Override
    protected ModuleViewPagerAdapter createMenuAdapter(Context context, List<MenuPojo> menuPojos,
                                                       List<ProductPojo> recommendItems, ModuleExposureLogger exposureLogger, JSONObject page_content) {
        // Anonymous adapter that forces home-page mode and loads each menu's pages from the
        // newcomer nav endpoint, 20 items per page.
        return new ModuleViewPagerAdapter(context, menuPojos, recommendItems, exposureLogger, page_content) {
            @Override
            protected boolean isHomePageMode() {
                return true;
            }

            @Override
            protected Observable<HomeCategoryResp> fetchPage(long menuId, int page) {
                return ApiServices.getHomeService().getNewcomerEventNav(menuId, page, 20);
            }
        };
    }

    /**
     * Left empty so no page background from the response is applied to this page.
     */
    @Override
    public void showPageBackground(@Nullable PageBgPojo pageBgPojo) {
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The toolbar stops fading and gets a fixed gradient. The tab strip and its container get the same opaque colour.
        toolBar.setupToolBarStyle(false);
        toolBar.setBackgroundResource(R.drawable.bg_lr_gradient_white2);
        tabLayout.setCustomLayout(R.layout.custom_tab_item2);
        touchFrame.setBackgroundColor(0xFFF0455B);
        tabLayout.setBackgroundColor(0xFFF0455B);
    }

    @Override
    protected void subscribeEvents() {
        // The parent's subscriptions are kept by calling super first; the two newcomer events are
        // added on top.
        super.subscribeEvents();
        RxBus.getInstance().toObservable(NewcomerFinishedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onNewcomerFinished);
        RxBus.getInstance().toObservable(NewcomerRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onRefreshEvent);
    }

    @Override
    public String getShareUri() {
        // Fixed deep link returned as this page's share URI.
        return "obmeza://custom/newcomer_detail";
    }

    @Override
    public void onTrackKeys(List<String> list) {

    }

    @Override
    public void resetScroll() {
        super.resetScroll();
    }

    @Override
    public HomeLoader getHomeLoader() {
        // Created on the first call and cached in presenter; later calls return the same instance.
        // The category source asks for menu 0, page 1, 20 items.
        if (presenter == null) {
            presenter = new BaseHomePresenter(this) {
                @Override
                protected Observable<HomeCategoryResp> createCategorySource() {
                    return ApiServices.getHomeService().getNewcomerEventNav(0L, 1, 20);
                }

                @Override
                protected Observable<IndexResp> createIndexSource() {
                    return ApiServices.getHomeService().getNewcomerEvent();
                }
            };
        }
        return presenter;
    }

    @Override
    protected ModuleViewPagerAdapter2 createCrossNavAdapter(Context ctx, ModuleInfo<CrossNav> moduleInfo, ModuleExposureLogger exposureLogger) {
        // Page requests go to loadMore, so cross-nav paging uses the same newcomer products
        // endpoint as the rest of the page.
        return new ModuleViewPagerAdapter2(ctx, moduleInfo, exposureLogger.page) {
            @Override
            protected Observable<LoadMore> requestPage(ProductX productX, int pageNo) {
                return NewcomerEventFrg.this.loadMore(productX, pageNo);
            }
        };
    }

    @NotNull
    @Override
    public String getPageTag() {
        // Fixed tag and type strings reported for this page.
        return "newcomer_activity";
    }

    @Override
    public String getPageType() {
        return "new_user";
    }

}
