// Stand-in for the login kit's access-token callback (com.belrorix.loginkit, not served here).
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.AccessTokenException;

public interface AccessTokenCallback {
    void onAccessTokenSuccess(String accessToken);

    void onAccessTokenFailure(AccessTokenException exception);
}
