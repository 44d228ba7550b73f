// Stand-in for the login kit's user-data listener (com.belrorix.loginkit, not served here).
package com.belrorix.loginkit;

import com.belrorix.loginkit.exceptions.UserDataException;

import models.UserDataResponse;

public interface UserDataListener {
    void onUserDataSuccess(UserDataResponse response);

    void onUserDataFailure(UserDataException exception);
}
