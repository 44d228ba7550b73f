/*
 * Provides an error Consumer for subscribe calls that do not use a BaseObserver. It sends the
 * error through the same HttpErrorHandler path and shows the message as a toast using the
 * application instance rather than an Activity.
 */
package com.sytavel.obmeza.network.retrofit.base;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

public class RxHelper {
    public static Consumer<? super Throwable> errorConsumer() {
        return throwable -> {
            handleError(throwable);
        };
    }

    private static Context getContext() {
        return ObmezaApplication.getInstance();
    }

    private static void handleError(Throwable e) throws Exception {
        Logger.log(Log.ERROR, "RxHelper", "onError e = " + e, null);
        HttpErrorHandler.Companion companion = HttpErrorHandler.Companion;
        companion.getInstance().handleException(e);
        String errMsg = companion.getInstance().getErrorMessage(e);
        // An empty message ends here without a toast. BaseObserver does not make this check.
        if (StringUtils.isEmpty(errMsg)) {
            return;
        }
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.isSubCode1001()) {
                showLongErrorToast(errMsg);
                return;
            }
        }
        showErrorToast(e, errMsg);
    }

    private static void showErrorToast(Throwable e, String errMsg) {
        e.printStackTrace();
        // A null application instance means there is no context to show a toast with, so the
        // method returns early.
        if (getContext() == null) {
            return;
        }
        ToastUtils.showPromptToast(getContext(), null, errMsg, Toast.LENGTH_SHORT, 0);
    }

    private static void showLongErrorToast(String errMsg) {
        if (getContext() == null) {
            return;
        }
        ToastUtils.showPromptToast(getContext(), null, errMsg, Toast.LENGTH_LONG, 0);
    }
}
