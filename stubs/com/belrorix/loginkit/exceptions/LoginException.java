// Stand-in for the login kit's login error (com.belrorix.loginkit.exceptions, not served here): its type,
// whose extras the callers fill, makes the message.
package com.belrorix.loginkit.exceptions;

public class LoginException extends Exception {

    public enum Type {
        AUTHORIZATION_FAILURE,
        UNKNOWN_ERROR;

        public String extras;
    }

    public LoginException(Type type) {
        super(type.extras == null ? type.name() : type.name() + ": " + type.extras);
    }
}
