package com.sytavel.obmeza.network.retrofit.base;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The request observer under the name many screens use: BaseObserver's error handling, with the
 * reply handed to onResponse and any failure to onErrors.
 */
public abstract class ResponseCallback<T> extends BaseObserver<T> {

    public ResponseCallback(@Nullable Context context) {
        super(context);
    }

    public ResponseCallback(@Nullable Context context, String methodName) {
        super(context, methodName);
    }
}
