package com.sytavel.obmeza.callback;

import com.sytavel.obmeza.bean.LoginAndRegisterResponse;

/**
 * What a sign-in started from the account header tells it: the sign-in starts (true when the
 * loading dialog could be shown), the loading ends, and the sign-in succeeded with its response.
 */
public interface AccountCallback {
    boolean onLoginStart();

    void onLoadingDismissed();

    void onLoginSuccess(LoginAndRegisterResponse response);
}
