// Stand-in for the login kit's client provider (com.belrorix.loginkit, not served here). It hands out one
// client per app over the kit's own login manager (DaggerLoginComponent, LoginManagerImpl), built on the
// stand-in core: sign-in is not rebuilt, so a login reports its start and then AUTHORIZATION_FAILURE, and a
// user-data request fails as unauthorized (not signed in).
package com.belrorix.loginkit;

import android.content.Context;

import com.belrorix.corekit.CoreComponent;
import com.belrorix.loginkit.exceptions.LoginException;
import com.belrorix.loginkit.exceptions.UserDataException;
import com.belrorix.loginkit.internal.DaggerLoginComponent;

import java.util.HashMap;
import java.util.Map;

import models.UserDataResponse;

public final class SnapLoginProvider {
    private static SnapLogin instance;

    private SnapLoginProvider() {
    }

    public static synchronized SnapLogin get(Context context) {
        if (instance == null) {
            CoreComponent core = new CoreComponent(context.getApplicationContext());
            LoginManager2 manager = DaggerLoginComponent.builder().appComponent(core).build().getLoginManager();
            instance = new Client(core, manager);
        }
        return instance;
    }

    private static final class Client implements SnapLogin {
        private final CoreComponent core;
        private final LoginManager2 manager;
        // LoginManagerImpl holds its listeners weakly; the adapters live here as long as their callbacks.
        private final Map<LoginStateCallback, LoginListener> listeners = new HashMap<>();

        Client(CoreComponent core, LoginManager2 manager) {
            this.core = core;
            this.manager = manager;
        }

        @Override
        public void a() {
            manager.login();
        }

        @Override
        public void c() {
            manager.clearToken();
        }

        @Override
        public void d(LoginStateCallback callback) {
            LoginListener listener = listeners.remove(callback);
            if (listener != null) {
                manager.removeLoginListener(listener);
            }
        }

        @Override
        public void e(LoginStateCallback callback) {
            if (listeners.containsKey(callback)) {
                return;
            }
            LoginListener listener = new LoginListener() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onLoginSuccess(String accessToken) {
                    callback.onSuccess(accessToken);
                }

                @Override
                public void onLoginFailure(LoginException exception) {
                    callback.onFailure(exception);
                }

                @Override
                public void onLoggedOut() {
                    callback.onLogout();
                }
            };
            listeners.put(callback, listener);
            manager.addLoginListener(listener);
        }

        @Override
        public void fetchUserData(UserDataQuery query, UserDataResultCallback callback) {
            AuthSession session = new AuthSession(core.authTokenManager().getAccessToken());
            manager.requestUserData(session, new UserDataListener() {
                @Override
                public void onUserDataSuccess(UserDataResponse response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onUserDataFailure(UserDataException exception) {
                    callback.onFailure(exception);
                }
            });
        }
    }
}
