/*
 * Retrofit service: fetchMeData posts a CanvasApiRequest as the JSON body to /canvasapi/graphql
 * and returns a Call that yields a UserDataResponse.
 */
package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.internal.CanvasApiRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import models.UserDataResponse;

import retrofit2.Call;

public interface CanvasApiClient {

  @POST("/canvasapi/graphql")
  Call<UserDataResponse> fetchMeData(@Body CanvasApiRequest canvasApiRequest);
}
