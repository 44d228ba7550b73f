package com.sytavel.obmeza.network.retrofit.base;

import api2.ApiServices;

import io.reactivex.ObservableTransformer;

/**
 * Thread switches for request streams: work on the io scheduler, results on the main thread.
 */
public final class ApiSchedulers {

    private ApiSchedulers() {
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return ApiServices.mainThreadTransformer();
    }

    public static <T> ObservableTransformer<T, T> mainThread() {
        return ApiServices.mainThreadTransformer();
    }
}
