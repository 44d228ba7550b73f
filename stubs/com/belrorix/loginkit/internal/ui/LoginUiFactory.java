// Stand-in for the login kit's factory of its login screen controller (com.belrorix.loginkit.internal.ui,
// not served here).
package com.belrorix.loginkit.internal.ui;

import com.belrorix.corekit.controller.LoginStateController;
import com.belrorix.corekit.networking.AuthTokenManager;
import com.belrorix.loginkit.internal.MetricsLogger;

public final class LoginUiFactory {
    private LoginUiFactory() {
    }

    public static LoginUiController create(AuthTokenManager authTokenManager,
                                           LoginStateController loginStateController, MetricsLogger metrics) {
        return new LoginUiController();
    }
}
