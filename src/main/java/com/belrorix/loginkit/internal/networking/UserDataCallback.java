/*
 * Handles the Retrofit result of a user-data request started by UserDataClient, turning it into
 * exactly one call on the UserDataListener and updating the client's metrics. Transport errors and
 * unsuccessful or bodiless responses become a UserDataException and bump the failure counter. A
 * successful response records the round-trip latency before the body is delivered.
 */
package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.UserDataListener;
import com.belrorix.loginkit.exceptions.UserDataException;
import com.belrorix.loginkit.exceptions.UserDataException.Type;

import java.io.IOException;

import models.UserDataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserDataCallback implements Callback<UserDataResponse> {

  final UserDataClient fetcher;
  final long startTimeMillis;
  final UserDataListener callback;

  UserDataCallback(UserDataClient fetcher, long startTimeMillis, UserDataListener callback) {
    this.fetcher = fetcher;
    this.startTimeMillis = startTimeMillis;
    this.callback = callback;
  }

  @Override
  public final void onFailure(Call<UserDataResponse> call, Throwable t) {
    Type type = UserDataException.Type.UNKNOWN_ERROR;
    // Extras join the throwable's message with whether it is an IOException; a message "x" from a
    // network failure gives "x (isNetworkError: true)".
    type.extras =
        String.format(
            "%s (isNetworkError: %s)", t.getMessage(), t instanceof IOException);
    fetcher.metrics.incrementCounter("fetchUserDataFailureFromCanvasApi");
    callback.onUserDataFailure(new UserDataException(type));
  }

  @Override
  public final void onResponse(Call<UserDataResponse> call, Response<UserDataResponse> response) {
    UserDataResponse userDataResponse = response.body();
    // A successful status with a null body is also a failure, since there is nothing to deliver.
    if (!response.isSuccessful() || userDataResponse == null) {
      int responseCode = response.code();
      // 401, 422 and any 5xx get their own types; other codes, including a 200 with no body, stay
      // UNKNOWN_ERROR. For example, a 503 gives INTERNAL_SERVER_ERROR with extras
      // httpResponseCode=503.
      Type type = UserDataException.Type.UNKNOWN_ERROR;
      if (responseCode == 401) {
        type = UserDataException.Type.UNAUTHORIZED_ACCESS_ERROR;
      } else if (responseCode == 422) {
        type = UserDataException.Type.QUERY_VALIDATION_ERROR;
      } else if (responseCode >= 500 && responseCode <= 599) {
        type = UserDataException.Type.INTERNAL_SERVER_ERROR;
      }
      type.extras = String.format("httpResponseCode=%s", responseCode);
      fetcher.metrics.incrementCounter("fetchUserDataFailureFromCanvasApi");
      callback.onUserDataFailure(new UserDataException(type));
    } else {
      long finishTimeMillis = System.currentTimeMillis();
      // Measured from when fetchUserData was called, so queueing time before the request ran is
      // included as well as the network round trip.
      long canvasApiRoundTripTimeMillis = finishTimeMillis - startTimeMillis;
      fetcher.metrics.recordLatency(canvasApiRoundTripTimeMillis);
      callback.onUserDataSuccess(userDataResponse);
    }
  }
}
