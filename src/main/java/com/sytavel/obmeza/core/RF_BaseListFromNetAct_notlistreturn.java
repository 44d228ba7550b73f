/*
 * Base list screen for endpoints whose response of type A wraps the rows instead of being a list.
 * loadData asks the subclass's createRequest for the page held in pullRecycler, ties the call to
 * the activity's destroy event and delivers it on the main thread; prepareResponse turns each
 * response into rows for onDataLoaded, while the raw response stays in pageData for subclasses.
 * onLoadStart and onLoadFinished2 are empty hooks around each request.
 */
package com.sytavel.obmeza.core;

import com.selvenor.base.BaseListFromNetAct;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import api2.ApiServices;

public abstract class RF_BaseListFromNetAct_notlistreturn<T, A> extends BaseListFromNetAct<T> {
    protected A pageData;


    @Override
    protected void loadData() {
        int lastLoadId = pullRecycler.lastLoadId;
        // Read once here, so onResponse tests the page that was requested even if
        // pullRecycler.page changes before the reply arrives.
        int page = pullRecycler.page;
        // 每页 20 条
        createRequest(lastLoadId, page, 20).compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<A>(getActivity()) {
                    @Override
                    public void onBefore(Disposable disposable) {
                        onLoadStart();
                    }

                    @Override
                    public void onResponse(A response) {
                        if (isPageDestroyed()) return;
                        pageData = response;
                        // A null response clears pageData, hands null to onDataLoaded and skips
                        // onFirstPageLoaded, so prepareResponse is never given null.
                        ArrayList<T> list = response != null ? prepareResponse(response) : null;
                        onDataLoaded(list);
                        if (page == 1 && response != null) {
                            onFirstPageLoaded();
                        }
                    }

                    @Override
                    public void onAfter() {
                        onLoadFinished2();
                    }

                    @Override
                    public void onErrors(Throwable throwable) {
                        if (isPageDestroyed()) return;
                        pullRecycler.finishLoad();
                        pullRecycler.setEmptyState(PullRecycler.LoadState.Error);
                    }
                });
    }

    public void onLoadStart() {

    }

    /** Runs after the rows of page 1 (a first load or a refresh) are added, with pageData set. */
    protected void onFirstPageLoaded() {
    }

    public abstract ArrayList<T> prepareResponse(A response);


    public void onLoadFinished2() {
    }

    /**
     * lastLoadId and page come from pullRecycler; loadData always asks for a size of 20.
     */
    public abstract io.reactivex.Observable<A> createRequest(int lastLoadId, int page, int size);

}
