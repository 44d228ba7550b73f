package com.belrorix.loginkit;

import static org.junit.Assert.assertEquals;

import com.belrorix.corekit.controller.FirebaseTokenController;
import com.belrorix.corekit.controller.FirebaseTokenError;
import com.belrorix.corekit.networking.NetworkClient;
import com.belrorix.loginkit.exceptions.FirebaseCustomTokenException;
import com.belrorix.loginkit.exceptions.LoginException;
import com.belrorix.loginkit.exceptions.UserDataException;
import com.belrorix.loginkit.internal.FirebaseTokenCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import snapkit.SnapUserResult;

// The sign-in screen's Snapchat calls, through the kit's login manager and user-data client: with no one
// signed in, a login is reported as started and then failed, and a profile request fails as unauthorized.
@RunWith(RobolectricTestRunner.class)
public class SnapLoginTest {

    @Test
    public void answersNotSignedIn() {
        SnapLogin login = SnapLoginProvider.get(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        LoginStateCallback callback = new LoginStateCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onSuccess(String accessToken) {
                events.add("success");
            }

            @Override
            public void onFailure(LoginException exception) {
                events.add("failure " + exception.getMessage());
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }
        };

        login.e(callback);
        login.e(callback);
        login.a();
        assertEquals(Arrays.asList("start", "failure AUTHORIZATION_FAILURE"), events);

        login.d(callback);
        login.a();
        assertEquals(2, events.size());

        List<String> userData = new ArrayList<>();
        UserDataQuery query = UserDataQuery.b().c().d().e().b(BitmojiQuery.b().b().c().a()).a();
        login.fetchUserData(query, new UserDataResultCallback() {
            @Override
            public void onSuccess(SnapUserResult result) {
                userData.add("success");
            }

            @Override
            public void onFailure(UserDataException exception) {
                userData.add(exception.getMessage());
            }
        });
        assertEquals(Collections.singletonList("UNAUTHORIZED_ACCESS_ERROR: httpResponseCode=401"), userData);
    }

    @Test
    public void reportsTheFirebaseTokenOutcomeToItsListener() {
        FirebaseTokenCallback tokenCallback = new FirebaseTokenCallback(new NetworkClient(), new FirebaseTokenController());
        List<String> outcomes = new ArrayList<>();
        tokenCallback.setCallback(new FirebaseTokenListener() {
            @Override
            public void onCustomTokenSuccess(String customToken) {
                outcomes.add(customToken);
            }

            @Override
            public void onCustomTokenFailure(FirebaseCustomTokenException exception) {
                outcomes.add(exception.getMessage());
            }
        });

        tokenCallback.onTokenFetched("custom-token");
        tokenCallback.onTokenFetchFailed(FirebaseTokenError.UNKNOWN);
        assertEquals(Arrays.asList("custom-token", "UNKNOWN_ERROR"), outcomes);
    }
}
