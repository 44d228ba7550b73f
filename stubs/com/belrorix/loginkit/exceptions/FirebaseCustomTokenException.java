// Stand-in for the login kit's Firebase custom-token error (com.belrorix.loginkit.exceptions, not served here): its type,
// whose extras the callers fill, makes the message.
package com.belrorix.loginkit.exceptions;

public class FirebaseCustomTokenException extends Exception {

    public enum Type {
        AUTHORIZATION_FAILURE,
        CUSTOM_TOKEN_FETCH_FAILURE,
        UNKNOWN_ERROR;

        public String extras;
    }

    public FirebaseCustomTokenException(Type type) {
        super(type.extras == null ? type.name() : type.name() + ": " + type.extras);
    }
}
