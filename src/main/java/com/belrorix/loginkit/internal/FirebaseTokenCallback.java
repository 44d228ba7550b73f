/*
 * Receives the outcome of a Firebase custom-token fetch from a FirebaseTokenController and
 * forwards it to the FirebaseTokenListener given through setCallback. On either outcome it first
 * removes itself from the controller's listeners. It then reports success with the token, or
 * failure as a FirebaseCustomTokenException whose Type is picked from the error reason. The
 * error's description is attached as extras when one is present.
 */
package com.belrorix.loginkit.internal;

import androidx.annotation.NonNull;

import com.belrorix.corekit.controller.FirebaseTokenController;
import com.belrorix.corekit.controller.FirebaseTokenError;
import com.belrorix.corekit.networking.NetworkClient;
import com.belrorix.loginkit.FirebaseTokenListener;
import com.belrorix.loginkit.exceptions.FirebaseCustomTokenException;
import com.belrorix.loginkit.exceptions.FirebaseCustomTokenException.Type;

import javax.inject.Inject;

public final class FirebaseTokenCallback implements FirebaseTokenController.TokenListener {

  private final NetworkClient networkClient;

  private final FirebaseTokenController controller;

  private FirebaseTokenListener callback;

  @Inject public FirebaseTokenCallback(@NonNull NetworkClient networkClient, @NonNull FirebaseTokenController controller) {
    this.networkClient = networkClient;
    this.controller = controller;
  }

  /** The listener the next fetched token or failure is reported to. */
  public final void setCallback(@NonNull FirebaseTokenListener callback) {
    this.callback = callback;
  }

  @Override
  public final void onTokenFetched(String customToken) {
    // Unregisters before reporting, so the controller stops delivering to this object once a
    // result has arrived; setCallback must have been called before this point.
    controller.removeTokenListener(this);
    callback.onCustomTokenSuccess(customToken);
  }

  @Override
  public final void onTokenFetchFailed(FirebaseTokenError reason) {
    controller.removeTokenListener(this);

    // Only INVALID_OAUTH_RESPONSE and FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE get their own types; any
    // other reason is reported as UNKNOWN_ERROR.
    Type type = FirebaseCustomTokenException.Type.UNKNOWN_ERROR;
    switch (reason) {
      case INVALID_OAUTH_RESPONSE:
        type = FirebaseCustomTokenException.Type.AUTHORIZATION_FAILURE;
        break;

      case FIREBASE_CUSTOM_TOKEN_FETCH_FAILURE:
        type = FirebaseCustomTokenException.Type.CUSTOM_TOKEN_FETCH_FAILURE;

      default:
    }

    String errorDescription = reason.errorDescription;
    if (errorDescription != null) {
      type.extras = errorDescription;
    }

    callback.onCustomTokenFailure(new FirebaseCustomTokenException(type));
  }
}
