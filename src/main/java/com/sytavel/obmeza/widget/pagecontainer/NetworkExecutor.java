/*
 * Describes how a paged request is fetched and handled. getNetApi builds the observable for a
 * page, size and last id, and dealWithDataIo fills the mapping list on an io thread. The default
 * request method chains these and delivers results to getResultCallBack on the main thread. The
 * three flag methods default to enabled, not paused and not ended.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.widget.list.Mapping;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public interface NetworkExecutor<T> {
    void dealWithDataIo(@NonNull T t, @NonNull List<Mapping> mappings);

    Observable<T> getNetApi(int requestPage, int requestSize, long lastId);

    //Callback that receives the result of the request
    NetworkBridge.Result<T> getResultCallBack();

    default boolean isRequestEnable() {
        return true;
    }

    default boolean isExecutorPause() {
        return false;
    }

    default boolean isPageEnded() {
        return false;
    }


    /**
     * getResultCallBack is called again for each event. Errors pass through RxHelper.errorConsumer
     * before reaching the callbacks.
     */
    default Disposable request(int requestPage, int requestSize, long lastId, List<Mapping> mappings) {
        return getNetApi(requestPage, requestSize, lastId).subscribeOn(Schedulers.io()).map(ret -> {
            dealWithDataIo(ret, mappings);
            return ret;
        }).observeOn(AndroidSchedulers.mainThread()).doOnError(RxHelper.errorConsumer()).subscribe(
                ret -> getResultCallBack().onSuccess(ret, mappings),
                throwable -> {
                    // onComplete is called by hand here because Rx never runs the completion
                    // action after an error.
                    getResultCallBack().onError(throwable);
                    getResultCallBack().onComplete();
                },
                getResultCallBack()::onComplete);
    }
}
