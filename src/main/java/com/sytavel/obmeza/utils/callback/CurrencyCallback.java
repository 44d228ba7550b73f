package com.sytavel.obmeza.utils.callback;

/** Maps one value to a result. */
public interface CurrencyCallback<T, R> {
    R onCall(T value);
}
