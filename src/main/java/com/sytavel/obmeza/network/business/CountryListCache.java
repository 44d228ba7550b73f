/*
 * Keeps one country list in static fields for twelve hours and serves it through RxJava, going to
 * the network only when the cache is empty, invalid or expired. requestCountryList defers
 * loadCountryList until subscription, so the cache check runs at that moment. On a miss the
 * pre-fetch callback runs, the service call runs on the io scheduler, and doOnNext stores the
 * reply with a timestamp before the observer sees it. clear empties both fields, so the next
 * request fetches again.
 */
package com.sytavel.obmeza.network.business;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.AddressGroupForCountryList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import callback.ActionCallback;
import callback.Callback2;

public class CountryListCache {
    /**
     * Set from SystemClock.elapsedRealtime, so age counts from boot and a changed wall clock does
     * not move it; zero marks that no list is stored.
     */
    private static long lastFetchTime;
    private static AddressGroupForCountryList cachedCountryList;
    private static final long maxCacheDurationInMS = 43200000L; // 12 hours


    public static void clear() {
        lastFetchTime = 0;
        cachedCountryList = null;
    }

    // Returns the cached list while it is still valid, otherwise resets the cache.
    private static AddressGroupForCountryList getCachedCountryList() {
        // Any failed check also wipes both fields. Example: stored at 1,000 ms and read at
        // 43,201,000 ms gives an age of 43,200,000, which meets the limit, so the list counts as
        // expired.
        if (cachedCountryList == null || !cachedCountryList.isValid() ||
                lastFetchTime == 0 || SystemClock.elapsedRealtime() - lastFetchTime >= maxCacheDurationInMS) {
            lastFetchTime = 0;
            cachedCountryList = null;
            return null;
        }

        return cachedCountryList;
    }


    private static void cacheFetchedList(AddressGroupForCountryList resp) throws Exception {
        storeCountryList(resp);
    }

    private static ObservableSource<AddressGroupForCountryList> loadCountryList(final ActionCallback preFetchCallback) throws Exception {
        AddressGroupForCountryList cached = getCachedCountryList();

        if (cached != null) {
            // A hit emits the stored list without calling preFetchCallback or touching the
            // network.
            return Observable.just(cached)
                    .subscribeOn(AndroidSchedulers.mainThread());
        } else {
            if (preFetchCallback != null)
                preFetchCallback.onCall();

            // doOnNext sits after observeOn, so the cache is written on the main thread just
            // before the observer's onNext; an exception thrown while storing goes to onError.
            return api2.ApiServices.getPaymentService()
                    .getCountryListInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(resp -> CountryListCache.cacheFetchedList(resp));
        }
    }


    public static void requestCountryList(final ActionCallback preFetchCallback, final ActionCallback finishCallback, @NonNull final Callback2<AddressGroupForCountryList> successCallback, @NonNull final Callback2<Throwable> errorCallback) {
        // defer's Callable may throw checked exceptions, which reach onError instead of escaping
        // requestCountryList.
        Observable.defer(new Callable<ObservableSource<AddressGroupForCountryList>>() {
            @Override
            public ObservableSource<AddressGroupForCountryList> call() throws Exception {
                return loadCountryList(preFetchCallback);
            }
        }).subscribe(new Observer<AddressGroupForCountryList>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AddressGroupForCountryList resp) {
                // finishCallback runs before successCallback here and before errorCallback below,
                // so callers can end their waiting state before handling the result.
                if (finishCallback != null) {
                    finishCallback.onCall();
                }

                successCallback.onCall(resp);
            }

            @Override
            public void onError(Throwable ex) {
                if (finishCallback != null) {
                    finishCallback.onCall();
                }

                errorCallback.onCall(ex);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private static void storeCountryList(AddressGroupForCountryList resp) {
        cachedCountryList = resp;
        lastFetchTime = SystemClock.elapsedRealtime();
    }

}
