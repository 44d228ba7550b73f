package com.sytavel.obmeza.network.retrofit.base;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The request observer under the name other screens use: BaseObserver's error handling, with the
 * reply handed to onResponse and any failure to onErrors.
 */
public abstract class ApiCallback<T> extends BaseObserver<T> {

    public ApiCallback(@Nullable Context context) {
        super(context);
    }

    public ApiCallback(@Nullable Context context, String methodName) {
        super(context, methodName);
    }
}
