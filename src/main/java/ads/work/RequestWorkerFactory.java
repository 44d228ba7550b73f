/*
 * Sets up a WorkManager delegating factory with one delegate, a SaakWorkerFactory, handed the same
 * API client, event sink, logger and executor.
 */
package ads.work;

import androidx.work.DelegatingWorkerFactory;

import api.AdsApi;

import events.EventSink;

import common.TaskExecutor;

import logging.Logger;

public final class RequestWorkerFactory extends DelegatingWorkerFactory {
  public RequestWorkerFactory(
      AdsApi api, EventSink eventSink, Logger logger, TaskExecutor executor) {
    this.addFactory(new SaakWorkerFactory(api, eventSink, logger, executor));
  }
}
