package com.sytavel.obmeza.ui.home;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.bean.NewCheckIn;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.remote.api.ApiService;
import com.sytavel.obmeza.ui.home.basic.HomeDataLoader;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;

import event.CheckInEvent;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

/**
 * Loader of the check-in page: its modules (check-in header, rewards, tasks), then the product
 * tabs of createRequest(). The header's check-in button comes back here: the user is checked in
 * (CheckInEvent tells the tabs' check-in icons) and the modules are shown again.
 */
public abstract class CheckInCallbacks extends HomeDataLoader {

    /**
     * Told when the user taps the check-in button of the header.
     */
    public interface CheckInClickListener {
        void onCheckInClicked(BaseAct activity);
    }

    @NonNull
    private final ApiService api;
    private final boolean allowCheckIn;
    private final CheckInClickListener checkInClickListener = this::onCheckInClicked;

    public CheckInCallbacks(@NonNull HomeDataLoader.HomeView view, @NonNull ApiService api, boolean allowCheckIn) {
        super(view);
        this.api = api;
        this.allowCheckIn = allowCheckIn;
    }

    /**
     * First page of the product tabs.
     */
    @NonNull
    public abstract Observable<HomeCategoryResp> createRequest();

    @Override
    public void getData() {
        disposables.add(loadModules(0)
                .flatMap(result -> {
                    view.onDataLoaded(result.homeInfoBeanList);
                    return createRequest().compose(ApiClient.applySchedulers());
                })
                .subscribe(this::showCategories, error -> view.onLoadFailed()));
    }

    /**
     * Shows the modules again. mode 0 only reads them; any other mode checks the user in first.
     */
    public void reload(@Nullable BaseAct activity, int mode, @Nullable Intent data) {
        disposables.add(loadModules(mode)
                .subscribe(result -> {
                    if (mode != 0) {
                        ObmezaApplication.getLoginResponse().getNoticeInfo().checked = true;
                        ObmezaApplication.getLoginResponse().getUserInfo().isCheckIn = 1;
                        RxBus.getInstance().post(new CheckInEvent());
                    }
                    view.onDataLoaded(result.homeInfoBeanList);
                    view.onLoadComplete();
                }, error -> view.onLoadFailed()));
    }

    /**
     * A screen started from the check-in page has returned: the modules are read again.
     */
    public void onCheckInResult(@Nullable BaseAct activity, int resultCode, @Nullable Intent data) {
        reload(activity, 0, data);
    }

    private void onCheckInClicked(BaseAct activity) {
        reload(activity, 1, null);
    }

    private Observable<NewCheckIn.ParseResult> loadModules(int mode) {
        return api.checkInIndex(mode == 0 ? 0 : 1)
                .map(list -> NewCheckIn.parseData(mode, list, checkInClickListener))
                .compose(ApiClient.applySchedulers());
    }

    private void showCategories(HomeCategoryResp resp) {
        List<MenuPojo> menus = resp.topmenus != null ? resp.topmenus : new ArrayList<>();
        List<ProductPojo> products = resp.recommends != null && resp.recommends.products != null
                ? resp.recommends.products : new ArrayList<>();
        view.onCategoriesLoaded(menus, products);
        view.onLoadComplete();
    }
}
