/*
 * Creates WorkManager workers by class name, building only SAAKRequestWorker and injecting the API
 * client, event sink, logger and executor it holds; any other name yields null.
 */
package ads.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import api.AdsApi;

import com.belrorix.appadskit.work.SAAKRequestWorker;

import events.EventSink;

import common.Strings;
import common.TaskExecutor;

import logging.Logger;

public final class SaakWorkerFactory extends WorkerFactory {
  public final TaskExecutor executor;
  public final AdsApi api;
  public final EventSink eventSink;
  public final Logger logger;

  public SaakWorkerFactory(
      AdsApi api, EventSink eventSink, Logger logger, TaskExecutor executor) {
    this.api = api;
    this.eventSink = eventSink;
    this.logger = logger;
    this.executor = executor;
  }

  @Override
  public ListenableWorker createWorker(
      Context appContext, String workerClassName, WorkerParameters workerParams) {
    // Matches on the fully qualified worker class name that WorkManager passes in for the work
    // being run.
    if (Strings.equals(workerClassName, SAAKRequestWorker.class.getName())) {
      return new SAAKRequestWorker(
          appContext, workerParams, api, eventSink, logger, executor);
    }
    // Null tells the delegating factory that this factory does not handle the name, so another
    // factory or the default may create it.
    return null;
  }
}
