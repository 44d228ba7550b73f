// Stand-in for the login kit's metrics logger (com.belrorix.loginkit.internal, not served here): counters
// and latencies go to the core's metrics queue, which keeps and sends nothing.
package com.belrorix.loginkit.internal;

import com.belrorix.corekit.metrics.MetricQueue;

public class MetricsLogger {
    private final MetricQueue queue;

    public MetricsLogger(MetricQueue queue) {
        this.queue = queue;
    }

    public void incrementCounter(String name) {
        queue.push(name, 1L);
    }

    public void recordLatency(long millis) {
        queue.push("latency", millis);
    }
}
