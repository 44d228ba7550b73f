package com.sytavel.obmeza.ui.home.push;

/**
 * Answer of a check-in reminder switch request.
 */
public interface RemindCallback {
    /**
     * @param remind whether the server now has the reminder on
     */
    void onResult(boolean remind);

    void onError();
}
