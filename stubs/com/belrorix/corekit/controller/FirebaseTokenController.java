// Stand-in for the login kit core's Firebase custom-token source (com.belrorix.corekit.controller, not
// served here): with no one signed in there is no token to fetch, so it never calls a listener.
package com.belrorix.corekit.controller;

public class FirebaseTokenController {

    public interface TokenListener {
        void onTokenFetched(String customToken);

        void onTokenFetchFailed(FirebaseTokenError reason);
    }

    public void removeTokenListener(TokenListener listener) {
    }
}
