package com.sytavel.obmeza.ui.home.basic;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Loads a module list page (its modules, then its product tabs) into a HomeView. Requests run
 * until stop(); start() loads the page the first time.
 */
public abstract class HomeDataLoader implements HomeLoader {

    /**
     * What a module list page shows of a load.
     */
    public interface HomeView {
        void onDataLoaded(@NonNull List<HomeInfoBean> data);

        void onCategoriesLoaded(@NonNull List<MenuPojo> header, @NonNull List<ProductPojo> firstPageData);

        /** The load is over and nothing failed. */
        void onLoadComplete();

        void onLoadFailed();

        void onRetry();

        void recoverGuide();
    }

    @NonNull
    protected final HomeView view;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    protected HomeDataLoader(@NonNull HomeView view) {
        this.view = view;
    }

    public void start() {
        getData();
    }

    /**
     * Drops the requests in flight; their results are not shown.
     */
    public void stop() {
        disposables.clear();
    }

    @Override
    public void onStart() {
        start();
    }

    @Override
    public void onStop() {
        stop();
    }
}
