// Stand-in for the login kit's login-manager contract (com.belrorix.loginkit, not served here): the calls
// LoginManagerImpl implements.
package com.belrorix.loginkit;

public interface LoginManager2 {
    void login();

    void clearToken();

    void addLoginListener(LoginListener listener);

    void removeLoginListener(LoginListener listener);

    void requestUserData(AuthSession authSession, UserDataListener listener);
}
