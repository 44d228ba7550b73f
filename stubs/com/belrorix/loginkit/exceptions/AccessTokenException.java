// Stand-in for the login kit's access-token error (com.belrorix.loginkit.exceptions, not served here): its type,
// whose extras the callers fill, makes the message.
package com.belrorix.loginkit.exceptions;

public class AccessTokenException extends Exception {

    public enum Type {
        NETWORK_ERROR,
        REVOKED_SESSION,
        NO_REFRESH_TOKEN,
        BUSY,
        UNKNOWN_ERROR;

        public String extras;
    }

    public AccessTokenException(Type type) {
        super(type.extras == null ? type.name() : type.name() + ": " + type.extras);
    }
}
