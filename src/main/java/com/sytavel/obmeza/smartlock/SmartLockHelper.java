package com.sytavel.obmeza.smartlock;

import android.app.Activity;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * Stand-in for the saved sign-in credentials of the phone's password manager (Google Smart Lock).
 * Sign-in services are not rebuilt: no credential is ever read, saved or deleted, and a request
 * answers "no saved credential" by not calling back.
 */
public class SmartLockHelper {
    private final Activity activity;
    private boolean resolving;

    public SmartLockHelper(Activity activity) {
        this.activity = activity;
    }

    /** Asks for a saved credential; there is none, so nothing follows. */
    public void requestCredential() {
    }

    public void saveCredential(Credential credential) {
    }

    public void deleteCredential(Credential credential) {
    }

    /** Whether a resolution screen of the password manager is showing. */
    public void setResolving(boolean resolving) {
        this.resolving = resolving;
    }

    public static void saveCredentials(Activity activity) {
    }

    public static void clearCredentials(Activity activity) {
    }
}
