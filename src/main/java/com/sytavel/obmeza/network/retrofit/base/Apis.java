package com.sytavel.obmeza.network.retrofit.base;

import api2.ApiServices;

import io.reactivex.ObservableTransformer;

/**
 * Thread switch for request streams: subscribe on the io scheduler, observe on the main thread.
 */
public final class Apis {

    private Apis() {
    }

    public static <T> ObservableTransformer<T, T> io_ui() {
        return ApiServices.mainThreadTransformer();
    }
}
