// Stand-in for the login kit core's login-state broadcaster (com.belrorix.corekit.controller, not served
// here): it tells its listeners when a login starts, fails or ends. Nothing here signs in, so it never
// reports a success.
package com.belrorix.corekit.controller;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class LoginStateController {

    public interface StateListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }

    public interface StartListener {
        void onLoginStart();
    }

    private final Set<StateListener> stateListeners = new LinkedHashSet<>();
    private final Set<StartListener> startListeners = new LinkedHashSet<>();

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public void addStartListener(StartListener listener) {
        startListeners.add(listener);
    }

    public void onLoginStart() {
        for (StartListener listener : new ArrayList<>(startListeners)) {
            listener.onLoginStart();
        }
    }

    public void onLoginFailed() {
        for (StateListener listener : new ArrayList<>(stateListeners)) {
            listener.onLoginFailed();
        }
    }

    public void onLogout() {
        for (StateListener listener : new ArrayList<>(stateListeners)) {
            listener.onLogout();
        }
    }
}
