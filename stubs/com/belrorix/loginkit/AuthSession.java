// Stand-in for the login kit's signed-in session (com.belrorix.loginkit, not served here): its access token.
package com.belrorix.loginkit;

public final class AuthSession {
    private final String token;

    public AuthSession(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
