/*
 * Reports the access-token outcome that follows a successful authorization to LoginManagerImpl's
 * observers. The one-off callback is notified first if still reachable, then every listener in a
 * snapshot of the listener set.
 */
package com.belrorix.loginkit.internal;

import com.belrorix.loginkit.AccessTokenCallback;
import com.belrorix.loginkit.LoginCallback;
import com.belrorix.loginkit.LoginListener;
import com.belrorix.loginkit.exceptions.AccessTokenException;
import com.belrorix.loginkit.exceptions.LoginException;

import java.util.Iterator;

class LoginResultDispatcher implements AccessTokenCallback {
  final LoginManagerImpl manager;

  LoginResultDispatcher(LoginManagerImpl impl) {
    manager = impl;
  }

  @Override
  public final void onAccessTokenSuccess(String token) {
    if (manager.callbackRef != null && manager.callbackRef.get() != null) {
      ((LoginCallback) manager.callbackRef.get()).onSuccess(token);
    }
    Iterator it = manager.listenersSnapshot().iterator();
    while (it.hasNext()) {
      ((LoginListener) it.next()).onLoginSuccess(token);
    }
  }

  @Override
  public final void onAccessTokenFailure(AccessTokenException exception) {
    // The AccessTokenException's type is not carried over, so every token failure reaches
    // observers as a LoginException of UNKNOWN_ERROR.
    LoginException loginException = new LoginException(LoginException.Type.UNKNOWN_ERROR);
    if (manager.callbackRef != null && manager.callbackRef.get() != null) {
      ((LoginCallback) manager.callbackRef.get()).onFailure(loginException);
    }
    Iterator it = manager.listenersSnapshot().iterator();
    while (it.hasNext()) {
      ((LoginListener) it.next()).onLoginFailure(loginException);
    }
  }
}
