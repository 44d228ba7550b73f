// Stand-in for the login kit's user-data callback as the sign-in screen implements it
// (com.belrorix.loginkit, not served here).
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.UserDataException;

import snapkit.SnapUserResult;

public interface UserDataResultCallback {
    void onSuccess(SnapUserResult result);

    void onFailure(UserDataException exception);
}
