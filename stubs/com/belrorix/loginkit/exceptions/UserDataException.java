// Stand-in for the login kit's user-data error (com.belrorix.loginkit.exceptions, not served here): its type,
// whose extras the callers fill, makes the message.
package com.belrorix.loginkit.exceptions;

public class UserDataException extends Exception {

    public enum Type {
        UNAUTHORIZED_ACCESS_ERROR,
        QUERY_VALIDATION_ERROR,
        INTERNAL_SERVER_ERROR,
        UNKNOWN_ERROR;

        public String extras;
    }

    public UserDataException(Type type) {
        super(type.extras == null ? type.name() : type.name() + ": " + type.extras);
    }
}
