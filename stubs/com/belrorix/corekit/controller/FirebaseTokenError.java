// Stand-in for the login kit core's Firebase custom-token failure reasons (com.belrorix.corekit.controller,
// not served here), each with an optional description.
package com.belrorix.corekit.controller;

public enum FirebaseTokenError {
    INVALID_OAUTH_RESPONSE,
    FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE,
    UNKNOWN;

    public String errorDescription;
}
