// Stand-in for the login kit's Firebase custom-token listener (com.belrorix.loginkit, not served here).
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.FirebaseCustomTokenException;

public interface FirebaseTokenListener {
    void onCustomTokenSuccess(String customToken);

    void onCustomTokenFailure(FirebaseCustomTokenException exception);
}
