// Stand-in for the login kit's login options (com.belrorix.loginkit, not served here).
package com.belrorix.loginkit;

public final class LoginOptions {
    public boolean profileLinkEnabled;
}
