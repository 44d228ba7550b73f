/*
 * Base RxJava observer for API calls. It logs subscribe, complete and error with the method name,
 * runs every error through the HttpErrorHandler singleton, and shows the error message unless a
 * subclass opts out. Data and errors then go to the abstract onResponse and onErrors. Subclasses
 * change the behaviour by overriding the onBefore, onAfter, isIgnoreToast, isSelfErrorHandle and
 * selfErrorHandle hooks.
 */
package com.sytavel.obmeza.network.retrofit.base;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.utils.ToastUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    private final String TAG = "BaseObserver";
    protected Context mContext;
    /**
     * Shows up as-is in every log line; it stays notInit when the single-argument constructor is
     * used.
     */
    private String methodName = "notInit";
    private String beanName = "null";

    /**
     * The context may be null. In that case no toast or dialog is shown, but onErrors still runs.
     */
    public BaseObserver(@Nullable Context context) {
        mContext = context;
        initBeanName();
    }

    public BaseObserver(@Nullable Context context, String methodName) {
        this.mContext = context;
        this.methodName = methodName;
        initBeanName();
    }

    private void initBeanName() {
    }

    /**
     * Static test that returns true only when the code is exactly 403.
     */
    public static boolean isCanNotRequest(int code) {
        return code == 403;
    }

    public boolean isIgnoreToast() {
        return false;
    }

    public boolean isSelfErrorHandle() {
        return false;
    }

    public void onAfter() {

    }


    public void onBefore(Disposable d) {

    }

    /**
     * onAfter runs only from here, so a stream that ends in an error never reaches onAfter.
     */
    @Override
    public void onComplete() {
        Logger.log(Log.WARN, TAG, "methodName:" + methodName + " beanName:" + beanName + "\n" + "onComplete", null);
        onAfter();
    }


    /**
     * Order: the handler processes the exception first, then the message is fetched and shown, and
     * onErrors runs last in every case, even when isIgnoreToast returns true. For an ApiException,
     * sub code 1001 takes priority over isSelfErrorHandle. Any other Throwable always goes to
     * showError.
     */
    @Override
    public void onError(Throwable e) {
        Logger.log(Log.ERROR, TAG, "methodName:" + methodName + " beanName:" + beanName + "\n" + "onError e = " + e, null);
        HttpErrorHandler.Companion companion = HttpErrorHandler.Companion;
        companion.getInstance().handleException(e);
        if (!isIgnoreToast()) {
            String errMsg = companion.getInstance().getErrorMessage(e);
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                if (apiException.isSubCode1001()) {
                    showErrorLong(errMsg);
                } else if (!isSelfErrorHandle()) {
                    showError(e, errMsg);
                } else {
                    selfErrorHandle(apiException);
                }
            } else {
                showError(e, errMsg);
            }

        }
        onErrors(e);

    }

    @Override
    public void onNext(T t) {
        onResponse(t);
    }


    public void selfErrorHandle(ApiException apiException) {

    }

    @Override
    public void onSubscribe(Disposable d) {
        Logger.log(Log.WARN, TAG, "methodName:" + methodName + " beanName:" + beanName + "\n" + "onSubscribe", null);
        onBefore(d);
    }


    private void showError(Throwable e, String errMsg) {
        e.printStackTrace();
        // A toast or dialog needs a Looper on the current thread, so errors delivered on a thread
        // without one are only printed.
        if (mContext == null || Looper.myLooper() == null) {
            return;
        }
        // Inside OrderDetailActivity the message is shown in a dialog instead of a toast.
        if (mContext instanceof OrderDetailActivity) {
            new DialogBuilder()
                    .setContentLayout(mContext, R.layout.dlg_check_operation)
                    .setListener(h -> {
                        h.setTextAt(R.id.tv_content, errMsg);
                    })
                    .build().show();
            return;
        }
        ToastUtils.showPromptToast(mContext, null, errMsg, Toast.LENGTH_SHORT, 0);
    }

    private void showErrorLong(String errMsg) {
        if (mContext == null || Looper.myLooper() == null) {
            return;
        }
        ToastUtils.showPromptToast(mContext, null, errMsg, Toast.LENGTH_LONG, 0);
    }

    public abstract void onErrors(Throwable th);

    public abstract void onResponse(T t);


}
