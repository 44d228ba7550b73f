// Stand-in for the login kit's login-state listener (com.belrorix.loginkit, not served here).
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.LoginException;

public interface LoginListener {
    void onStart();

    void onLoginSuccess(String accessToken);

    void onLoginFailure(LoginException exception);

    void onLoggedOut();
}
