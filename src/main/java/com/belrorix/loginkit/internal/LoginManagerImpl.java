/*
 * Drives the interactive login and passes its results to observers. startLogin registers this
 * object with the login state controller and asks the auth token manager to begin authorization.
 * The controller then calls back onLoginStart, onLoginSucceeded, onLoginFailed or onLogout. On
 * success an access token is obtained, stored or refreshed, and LoginResultDispatcher reports the
 * outcome. Each event goes to the optional LoginCallback held weakly in callbackRef and to every
 * registered LoginListener, kept as the keys of a WeakHashMap.
 */
package com.belrorix.loginkit.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrorix.corekit.controller.LoginStateController;
import com.belrorix.corekit.models.SnapKitFeatureOptions;
import com.belrorix.corekit.networking.AuthTokenManager;
import com.belrorix.loginkit.AccessTokenCallback;
import com.belrorix.loginkit.AuthSession;
import com.belrorix.loginkit.LoginCallback;
import com.belrorix.loginkit.LoginListener;
import com.belrorix.loginkit.LoginManager2;
import com.belrorix.loginkit.LoginOptions;
import com.belrorix.loginkit.exceptions.LoginException;
import com.belrorix.loginkit.UserDataListener;
import com.belrorix.loginkit.internal.networking.UserDataClient;
import com.belrorix.loginkit.internal.ui.LoginUiController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.WeakHashMap;

import javax.inject.Inject;

public final class LoginManagerImpl
    implements LoginManager2,
        LoginStateController.StateListener,
        LoginStateController.StartListener {

  private final Context context;

  private final UserDataClient userDataClient;

  private final AuthTokenManager networkService;

  private final LoginStateController sessionController;

  private final LoginUiController loginUi;

  private final FirebaseTokenCallback tokenCallback;

  /**
   * Keys are the listeners and values are always null; because the keys are weak, a listener no
   * longer referenced elsewhere can drop out without removeLoginListener.
   */
  final WeakHashMap listeners;

  /**
   * Weak reference to the LoginCallback from the latest startLogin call that passed one; every use
   * checks both for null and for a cleared referent.
   */
  WeakReference callbackRef;

  @Inject
  LoginManagerImpl(
      @NonNull Context context,
      @NonNull UserDataClient userDataClient,
      @NonNull AuthTokenManager networkService,
      @NonNull LoginStateController sessionController,
      @NonNull LoginUiController loginUi,
      @NonNull WeakHashMap<LoginListener, Void> listeners,
      @NonNull FirebaseTokenCallback tokenCallback) {
    this.context = context;
    this.userDataClient = userDataClient;
    this.networkService = networkService;
    this.sessionController = sessionController;
    this.loginUi = loginUi;
    this.listeners = listeners;
    this.tokenCallback = tokenCallback;
  }

  @Override
  public final void login() {
    // No callback is passed, so callbackRef keeps whatever an earlier call stored, and results go
    // there and to the registered listeners.
    startLogin(null /* callback */, null /* options */);
  }

  @Override
  public final void onLogout() {
    Iterator it = listenersSnapshot().iterator();
    while (it.hasNext()) {
      ((LoginListener) it.next()).onLoggedOut();
    }
  }

  @Override
  public final void clearToken() {
    networkService.clearTokens();
  }

  @Override
  public final void removeLoginListener(LoginListener loginListener) {
    listeners.remove(loginListener);
  }

  @Override
  public final void addLoginListener(LoginListener loginListener) {
    listeners.put(loginListener, null);
  }

  @Override
  public final void requestUserData(AuthSession authSession, UserDataListener callback) {
    userDataClient.fetchUserData(authSession.getToken(), callback);
  }

  @Override
  public final void onLoginSucceeded() {
    // Success is not reported yet: an access token is obtained first, and the dispatcher reports
    // success with it, or failure if none can be obtained.
    requestAccessToken(new LoginResultDispatcher(this));
  }

  @Override
  public final void onLoginFailed() {
    // Always AUTHORIZATION_FAILURE, because the controller supplies no reason to map.
    LoginException loginException = new LoginException(LoginException.Type.AUTHORIZATION_FAILURE);
    if (callbackRef != null && callbackRef.get() != null) {
      ((LoginCallback) callbackRef.get()).onFailure(loginException);
    }
    Iterator it = listenersSnapshot().iterator();
    while (it.hasNext()) {
      ((LoginListener) it.next()).onLoginFailure(loginException);
    }
  }

  @Override
  public final void onLoginStart() {
    if (callbackRef != null && callbackRef.get() != null) {
      ((LoginCallback) callbackRef.get()).onStart();
    }
    Iterator it = listenersSnapshot().iterator();
    while (it.hasNext()) {
      ((LoginListener) it.next()).onStart();
    }
  }

  /**
   * Copies the keys into a list, so a listener that adds or removes listeners while being notified
   * does not disturb the iteration over the WeakHashMap.
   */
  final Collection listenersSnapshot() {
    return new ArrayList<>(listeners.keySet());
  }

  private void startLogin(LoginCallback callback, LoginOptions options) {
    if (callback != null) {
      callbackRef = new WeakReference<>(callback);
    }

    sessionController.addStateListener(this);
    sessionController.addStartListener(this);
    // Null options fall back to a default LoginOptions; profileLinkEnabled is the only value
    // copied into the feature options sent with authorization.
    LoginOptions actualOptions = options != null ? options : new LoginOptions();

    SnapKitFeatureOptions featureOptions = new SnapKitFeatureOptions();
    featureOptions.profileLinkEnabled = actualOptions.profileLinkEnabled;
    networkService.startAuthorization(featureOptions);
  }

  /**
   * With a stored token the callback runs at once on the calling thread; otherwise the result
   * comes later through AccessTokenCallbackAdapter after a refresh.
   */
  public final void requestAccessToken(AccessTokenCallback callback) {
    String accessToken = networkService.getAccessToken();
    if (accessToken != null) {
      callback.onAccessTokenSuccess(accessToken);
    } else {
      networkService.refreshAccessToken(new AccessTokenCallbackAdapter(this, callback));
    }
  }
}
