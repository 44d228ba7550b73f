package com.sytavel.obmeza.utils.callback;

/** Maps one value to a result. */
public interface ParamCallback<T, R> {
    R onCall(T value);
}
