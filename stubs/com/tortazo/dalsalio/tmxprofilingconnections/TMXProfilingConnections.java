// Stand-in for the device-profiling SDK's connection settings (com.tortazo.dalsalio.tmxprofilingconnections,
// not served here): timeout and retries are kept; nothing connects.
package com.tortazo.dalsalio.tmxprofilingconnections;

import com.tortazo.dalsalio.TMXProfilingConnectionsInterface;

import java.util.concurrent.TimeUnit;

public class TMXProfilingConnections implements TMXProfilingConnectionsInterface {
    long connectionTimeoutMillis;
    int retryTimes;

    public TMXProfilingConnections setConnectionTimeout(int timeout, TimeUnit unit) {
        this.connectionTimeoutMillis = unit.toMillis(timeout);
        return this;
    }

    public TMXProfilingConnections setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }
}
