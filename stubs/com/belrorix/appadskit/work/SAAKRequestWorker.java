// Stand-in for the ads kit's request worker (com.belrorix.appadskit.work, not served here): ads send
// nothing, so each run ends at once in success.
package com.belrorix.appadskit.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.AdsApi;
import common.TaskExecutor;
import events.EventSink;
import logging.Logger;

public class SAAKRequestWorker extends Worker {
    public SAAKRequestWorker(@NonNull Context context, @NonNull WorkerParameters params, AdsApi api,
                             EventSink eventSink, Logger logger, TaskExecutor executor) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
