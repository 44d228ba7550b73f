/*
 * Creates UserDataClient instances in two ways. The static create builds one from a given Canvas
 * API client and metrics logger. As a Provider, get pulls both from the providers it was given and
 * builds a new client on each call.
 */
package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.internal.MetricsLogger;

import javax.inject.Provider;

public final class UserDataClientFactory implements Provider {
  private final Provider apiClientProvider, metricsProvider;

  public UserDataClientFactory(Provider<CanvasApiClient> apiClientProvider, Provider<MetricsLogger> metricsProvider) {
    this.apiClientProvider = apiClientProvider;
    this.metricsProvider = metricsProvider;
  }

  public static UserDataClient create(CanvasApiClient apiClient, MetricsLogger metrics) {
    return new UserDataClient(apiClient, metrics);
  }

  @Override
  public final Object get() {
    CanvasApiClient apiClient = (CanvasApiClient) this.apiClientProvider.get();
    MetricsLogger metrics = (MetricsLogger) this.metricsProvider.get();
    return new UserDataClient(apiClient, metrics);
  }
}
