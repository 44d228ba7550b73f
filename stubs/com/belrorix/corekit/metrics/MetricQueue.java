// Stand-in for the login kit core's metrics queue (com.belrorix.corekit.metrics, not served here): it keeps
// and sends nothing.
package com.belrorix.corekit.metrics;

public class MetricQueue {
    public void push(String name, long value) {
    }
}
