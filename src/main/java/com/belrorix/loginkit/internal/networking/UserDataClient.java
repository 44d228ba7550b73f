/*
 * Starts an asynchronous user-data query against the Canvas API for an OAuth token. Each attempt
 * is counted, and the start time is handed to UserDataCallback so the response can be timed.
 */
package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.UserDataListener;
import com.belrorix.loginkit.internal.CanvasApiRequest;
import com.belrorix.loginkit.internal.MetricsLogger;

import javax.inject.Inject;

import models.UserDataResponse;

import retrofit2.Call;

public class UserDataClient {

  private final CanvasApiClient apiClient;

  final MetricsLogger metrics;

  @Inject
  UserDataClient(CanvasApiClient apiClient, MetricsLogger metrics) {
    this.apiClient = apiClient;
    this.metrics = metrics;
  }

  public final void fetchUserData(String oauthToken, UserDataListener callback) {
    long startTimeMillis = System.currentTimeMillis();
    metrics.incrementCounter("fetchUserDataFromCanvasApi");
    Call<UserDataResponse> call =
        apiClient.fetchMeData(new CanvasApiRequest(oauthToken, null));
    // enqueue returns at once; the outcome arrives later on UserDataCallback.
    call.enqueue(new UserDataCallback(this, startTimeMillis, callback));
  }
}
