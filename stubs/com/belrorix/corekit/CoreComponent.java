// Stand-in for the login kit core's component (com.belrorix.corekit, not served here): the parts the login
// component is built from, made once per core. Its token store holds no token and its API clients answer
// 401, so the user stays not signed in and nothing is sent.
package com.belrorix.corekit;

import android.content.Context;

import com.belrorix.corekit.controller.FirebaseTokenController;
import com.belrorix.corekit.controller.LoginStateController;
import com.belrorix.corekit.metrics.MetricQueue;
import com.belrorix.corekit.networking.ApiClientFactory;
import com.belrorix.corekit.networking.AuthTokenManager;
import com.belrorix.corekit.networking.NetworkClient;

public class CoreComponent {
    private final Context context;
    private final LoginStateController loginStateController = new LoginStateController();
    private final AuthTokenManager authTokenManager = new AuthTokenManager(loginStateController);
    private final ApiClientFactory apiClientFactory = new ApiClientFactory();
    private final MetricQueue metricQueue = new MetricQueue();
    private final NetworkClient networkClient = new NetworkClient();
    private final FirebaseTokenController firebaseTokenController = new FirebaseTokenController();
    private final SnapKitAppLifecycleObserver appLifecycleObserver = new SnapKitAppLifecycleObserver();

    public CoreComponent(Context context) {
        this.context = context;
    }

    public Context context() {
        return context;
    }

    public ApiClientFactory apiClientFactory() {
        return apiClientFactory;
    }

    public MetricQueue metricQueue() {
        return metricQueue;
    }

    public AuthTokenManager authTokenManager() {
        return authTokenManager;
    }

    public LoginStateController loginStateController() {
        return loginStateController;
    }

    public NetworkClient networkClient() {
        return networkClient;
    }

    public FirebaseTokenController firebaseTokenController() {
        return firebaseTokenController;
    }

    public SnapKitAppLifecycleObserver appLifecycleObserver() {
        return appLifecycleObserver;
    }
}
