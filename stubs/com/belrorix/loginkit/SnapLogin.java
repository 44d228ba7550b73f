// Stand-in for the login kit's client interface (com.belrorix.loginkit, not served here), under the short
// names the sign-in screen calls: a() starts a login, c() clears the token, d() and e() remove and add a
// login-state callback, fetchUserData asks for the signed-in user's profile.
package com.belrorix.loginkit;

public interface SnapLogin {
    void a();

    void c();

    void d(LoginStateCallback callback);

    void e(LoginStateCallback callback);

    void fetchUserData(UserDataQuery query, UserDataResultCallback callback);
}
