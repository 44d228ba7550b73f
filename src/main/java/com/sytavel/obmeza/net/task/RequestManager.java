package com.sytavel.obmeza.net.task;

import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.callback.ClickCallback;
import com.sytavel.obmeza.utils.callback.CurrencyCallback;
import com.sytavel.obmeza.utils.callback.ParamCallback;

import callback.ActionCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one page's background load: the start action on the calling thread, the request on an I/O
 * thread (handed the site's country code), then on the main thread the result handler and the
 * finish action. A failure goes to the error handler, then the finish action. A new execute or
 * cancel drops the load still running, whose handlers are then not called.
 */
public class RequestManager {
    private Disposable running;

    public <T> void execute(ActionCallback onStart, ActionCallback onFinish, ParamCallback<String, T> request,
                            ParamCallback<T, Boolean> onResult, ClickCallback<Throwable> onError) {
        run(onStart, onFinish, request::onCall, onResult::onCall, onError);
    }

    public <T> void execute(ActionCallback onStart, ActionCallback onFinish, CurrencyCallback<String, T> request,
                            CurrencyCallback<T, Boolean> onResult, ClickCallback<Throwable> onError) {
        run(onStart, onFinish, request::onCall, onResult::onCall, onError);
    }

    private <T> void run(ActionCallback onStart, ActionCallback onFinish, ParamCallback<String, T> request,
                         ParamCallback<T, Boolean> onResult, ClickCallback<Throwable> onError) {
        cancel();
        onStart.onCall();
        String country = DeviceInfo.getInstance().siteCountry;
        running = Observable.fromCallable(() -> request.onCall(country == null ? "" : country))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onResult.onCall(result);
                    onFinish.onCall();
                }, error -> {
                    onError.onCall(error);
                    onFinish.onCall();
                });
    }

    public void cancel() {
        if (running != null) {
            running.dispose();
            running = null;
        }
    }
}
