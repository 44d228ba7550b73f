/*
 * Turns the core networking layer's access-token refresh outcome into calls on the login kit's
 * AccessTokenCallback. A refreshed token is passed straight through, and a refresh error becomes
 * an AccessTokenException whose Type matches the error.
 */
package com.belrorix.loginkit.internal;

import com.belrorix.corekit.networking.RefreshAccessTokenCallback;
import com.belrorix.corekit.networking.RefreshAccessTokenError;
import com.belrorix.loginkit.AccessTokenCallback;
import com.belrorix.loginkit.exceptions.AccessTokenException;
import com.belrorix.loginkit.exceptions.AccessTokenException.Type;

class AccessTokenCallbackAdapter implements RefreshAccessTokenCallback {

  final AccessTokenCallback callback;

  AccessTokenCallbackAdapter(LoginManagerImpl loginManagerImpl, AccessTokenCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onRefreshSuccess(String accessToken) {
    callback.onAccessTokenSuccess(accessToken);
  }

  @Override
  public final void onRefreshFailure(RefreshAccessTokenError reason) {
    // Starts as UNKNOWN_ERROR, so any error value without its own case below still ends in a
    // failure report.
    Type type = AccessTokenException.Type.UNKNOWN_ERROR;
    switch (reason) {
      case NETWORK_ERROR:
        type = AccessTokenException.Type.NETWORK_ERROR;
        break;

      case REVOKED_SESSION:
        type = AccessTokenException.Type.REVOKED_SESSION;
        break;

      case NO_REFRESH_TOKEN:
        type = AccessTokenException.Type.NO_REFRESH_TOKEN;
        break;

      case BUSY:
        type = AccessTokenException.Type.BUSY;
        break;

      default:
    }
    // The caller's callback is notified once, with the mapped type wrapped in a new exception.
    callback.onAccessTokenFailure(new AccessTokenException(type));
  }
}
