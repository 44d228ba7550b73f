package com.sytavel.obmeza.utils.callback;

/** Called with one value. */
public interface Callback<T> {
    void onCall(T value);
}
