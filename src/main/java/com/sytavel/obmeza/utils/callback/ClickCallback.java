package com.sytavel.obmeza.utils.callback;

/** Called with the value that was picked or clicked. */
public interface ClickCallback<T> {
    void onCall(T value);
}
