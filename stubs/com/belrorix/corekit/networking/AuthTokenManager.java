// Stand-in for the login kit core's token store and authorizer (com.belrorix.corekit.networking, not
// served here). Sign-in is not rebuilt: it holds no token, a refresh fails for want of one, and an
// authorization reports its start and then its failure, so the user stays not signed in.
package com.belrorix.corekit.networking;

import com.belrorix.corekit.controller.LoginStateController;
import com.belrorix.corekit.models.SnapKitFeatureOptions;

public class AuthTokenManager {
    private final LoginStateController loginStateController;

    public AuthTokenManager(LoginStateController loginStateController) {
        this.loginStateController = loginStateController;
    }

    public String getAccessToken() {
        return null;
    }

    public void clearTokens() {
    }

    public void startAuthorization(SnapKitFeatureOptions options) {
        loginStateController.onLoginStart();
        loginStateController.onLoginFailed();
    }

    public void refreshAccessToken(RefreshAccessTokenCallback callback) {
        callback.onRefreshFailure(RefreshAccessTokenError.NO_REFRESH_TOKEN);
    }
}
