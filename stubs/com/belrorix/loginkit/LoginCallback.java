// Stand-in for the login kit's one-login callback (com.belrorix.loginkit, not served here).
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.LoginException;

public interface LoginCallback {
    void onStart();

    void onSuccess(String accessToken);

    void onFailure(LoginException exception);
}
