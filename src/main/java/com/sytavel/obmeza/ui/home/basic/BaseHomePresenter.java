/*
 * Loads the home page for a HomeView through one RxJava chain built by getData. The index comes
 * from the subclass's createIndexSource and is shown. Unless the index is a v1 page, the chain
 * then waits for AppLocalConfig to report its config updated and fetches categories from
 * createCategorySource. Results reach the view through the show methods, and either chain's error
 * callback ends with showEmpty. The running request is held in one field and registered with
 * BasePresenter, and each terminal callback removes it and nulls the field.
 */
package com.sytavel.obmeza.ui.home.basic;

import android.util.Log;

import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.Util;

import api2.ApiServices;

import app.function.Consumer2;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import presenter.BasePresenter;

/**
 * Subclasses supply only the two network sources; the ordering, the config wait and the error
 * handling are fixed here.
 */
public abstract class BaseHomePresenter extends BasePresenter implements HomeLoader {
    private final HomeView view;
    /**
     * Picks the category-only chain in buildRequest; at its default false, getData shows the index
     * first and the categories second.
     */
    private boolean useCategoryFlow = false;
    /**
     * Only one request is tracked: a second getData call replaces this handle, and whichever
     * request finishes first clears it.
     */
    private Disposable subscription = null;

    /**
     * Subscribed once for each index item that is not v1; its errors reach the subscriber's error
     * callback of the chosen branch.
     */
    protected abstract Observable< HomeCategoryResp > createCategorySource();

    protected abstract Observable< IndexResp > createIndexSource();

    public BaseHomePresenter(HomeView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    /** Drops the running requests; their results are not shown. */
    @Override
    public void onStop() {
        onDestroy();
    }

    @Override
    public void getData() {
        // Kept in the field before registration so the terminal callbacks can remove this exact
        // Disposable.
        subscription = buildRequest();
        addDisposable(subscription);
    }

    public HomeView getView() {
        return view;
    }

    /**
     * In both chains delay is given a function that blocks until the config is ready and then
     * returns an empty source; RxJava's delay releases the item once that source completes, so the
     * blocking time is the whole delay.
     */
    private Disposable buildRequest() {
        Observable< IndexResp > source = createIndexSource();
        // Category-only chain: the index is never shown and only gates the category request, and a
        // v1 index yields no onNext at all, so the chain simply completes into disposeCategory.
        if(useCategoryFlow)
            return source
                    .delay(BaseHomePresenter::awaitConfigUpdateFlow)
                    .flatMap(this::loadCategoryForIndexFlow)
                    .doOnNext(BaseHomePresenter::assignPagePositionIds)
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(
                            this::showCategories,
                            this::onCategoryError,
                            this::disposeCategory
                    );

        // Default chain: parsing runs before the main-thread transformer and showIndex after it.
        // The two error hooks sit above the category flatMap, so an index or parse failure calls
        // showError and then onIndexError's showEmpty, while a category failure reaches only
        // onIndexError. ioTransformer is composed before the blocking config wait, and a v1 index
        // makes the flatMap emit nothing, so the chain completes into disposeIndex.
        return source
                .doOnNext(new Consumer2<IndexResp>() {
                    @Override
                    public void accept(IndexResp indexResp) throws Exception {
                        // Prepares the response with the view's logger before any view call; a
                        // throw here skips showIndex and takes the error path.
                        indexResp.parseList(getView().getLogger(), null).dealWithJoin();
                    }
                })
                .compose(ApiServices.mainThreadTransformer())
                .doOnNext(this::showIndex)
                .doOnError(RxHelper.errorConsumer())
                .doOnError(this::reportIndexError)
                .compose(ApiServices.ioTransformer())
                .delay(BaseHomePresenter::awaitConfigUpdate)
                .flatMap(this::loadCategoryForIndex)
                .doOnNext(BaseHomePresenter::assignCategoryPositionIds)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(
                        this::showCategoryResult,
                        this::onIndexError,
                        this::disposeIndex
                );
    }

    /**
     * A v1 index passes straight on; otherwise the calling thread may block for up to 15000 ms on
     * the AppLocalConfig monitor.
     */
    private static ObservableSource<Object> awaitConfigUpdateFlow(IndexResp indexResp) throws Exception {
        if (indexResp.is_v1() == 1)
            return Observable.empty();

        if (!AppLocalConfig.getInstance().isConfigUpdated) {
            // The flag is read again while holding the monitor, since wait needs the monitor and
            // the flag may have changed between the two checks.
            synchronized (AppLocalConfig.getInstance()) {
                if (!AppLocalConfig.getInstance().isConfigUpdated) {
                    try {
                        // Returns early on a notify on the AppLocalConfig instance; after the
                        // timeout the index passes on whether or not the config was updated.
                        AppLocalConfig.getInstance().wait(15000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the item still passes on.
                        e.printStackTrace();
                    }
                }
            }
        }
        return Observable.empty();
    }

    /**
     * Same wait as awaitConfigUpdateFlow, used by the default chain.
     */
    private static ObservableSource<Object> awaitConfigUpdate(IndexResp resp) throws Exception {
        if (resp.is_v1() == 1)
            return Observable.empty();

        if (!AppLocalConfig.getInstance().isConfigUpdated) {
            synchronized (AppLocalConfig.getInstance()) {
                if (!AppLocalConfig.getInstance().isConfigUpdated) {
                    try {
                        AppLocalConfig.getInstance().wait(15000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return Observable.empty();
    }

    private ObservableSource<HomeCategoryResp> loadCategoryForIndexFlow(IndexResp indexResp) throws Exception {
        if(indexResp.is_v1() == 1) return Observable.empty();
        return createCategorySource();
    }

    private ObservableSource<HomeCategoryResp> loadCategoryForIndex(IndexResp indexResp) throws Exception {
        if (indexResp.is_v1() == 1)
            return Observable.empty();
        return createCategorySource();
    }

    /**
     * Copies the response-level page_position_id onto every top menu so each menu carries it
     * itself; a null topmenus list is left alone.
     */
    private static void assignPagePositionIds(HomeCategoryResp resp) throws Exception {
        if (null != resp.topmenus)
            for (MenuPojo topmenu : resp.topmenus) {
                topmenu.page_position_id = resp.page_position_id;
            }
    }

    /**
     * Same copy as assignPagePositionIds, for the default chain.
     */
    private static void assignCategoryPositionIds(HomeCategoryResp resp) throws Exception {
        if (null != resp.topmenus)
            for (MenuPojo topmenu : resp.topmenus) {
                topmenu.page_position_id = resp.page_position_id;
            }
    }

    /**
     * Runs once per index response; v1 pages get no category request, so this is where they show
     * either the cross nav or the empty state.
     */
    private void showIndex(IndexResp indexResp) throws Exception {
        view.showIndex(indexResp);
        view.showModules(indexResp.getGetModules());
        view.showTitle(indexResp.getTitle());
        view.showInstalmentTips(indexResp.getInstalment_tips());
        view.showPageBackground(indexResp.getPage_bg());
        view.showDestinations(indexResp.getDst());
        view.showSnackbar(indexResp.getFloating_bar());
        view.showShareInfo(indexResp.getShare_info());
        // Any value other than 1, including 0, hides the activity entry.
        if (indexResp.is_activity_valid() != 1) view.hideActivityEntry();

        if (indexResp.is_v1() == 1){
            if(null != indexResp.getCrossNav()){
                ModuleInfo< CrossNav> crossNav = indexResp.getCrossNav();
                // The brand pay icons sit on the index response, so they are attached to the cross
                // nav module before the view sees it.
                crossNav.home_brand_pay_icons = indexResp.getHome_brand_pay_icons();
                view.showCrossNav(crossNav);
            }else{
                view.showEmpty();
            }
        }
    }

    /**
     * Forwards index and parse failures to the view; onIndexError still follows with showEmpty.
     */
    private void reportIndexError(Throwable throwable) throws Exception {
        getView().showError(throwable);
    }

    private void showCategoryResult(HomeCategoryResp resp) throws Exception {
        Log.e(this.toString(), "request: " + resp);
        // Needs at least one top menu, otherwise the empty state is shown; a missing recommends
        // block passes null for the products.
        if (null != resp.topmenus && resp.topmenus.size() > 0) {
            view.showCategories(
                    resp.topmenus, null == resp.recommends ? null : resp.recommends.products,
                    Util.toJsonObject(resp.position_content));
        } else {
            view.showEmpty();
        }
    }

    private void showCategories(HomeCategoryResp resp) throws Exception {
        if (null != resp.topmenus && resp.topmenus.size() > 0) {
            view.showCategories(
                    resp.topmenus, null == resp.recommends ? null : resp.recommends.products,
                    Util.toJsonObject(resp.position_content));
        } else {
            view.showEmpty();
        }
    }

    /**
     * Failure end of the category-only chain: shows the empty state and forgets the tracked
     * request, as disposeCategory does.
     */
    private void onCategoryError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        view.showEmpty();
        removeDisposable(subscription);
        subscription = null;
    }

    private void onIndexError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        view.showEmpty();
        removeDisposable(subscription);
        subscription = null;
    }

    /**
     * Completion end of the category-only chain; nulling the field lets a later getData track a
     * fresh request.
     */
    private void disposeCategory() throws Exception {
        removeDisposable(subscription);
        subscription = null;
    }

    /**
     * Completion end of the default chain, reached also when a v1 index skips the category
     * request.
     */
    private void disposeIndex() throws Exception {
        removeDisposable(subscription);
        subscription = null;
    }
}
