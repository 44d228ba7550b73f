// Stand-in for the ads kit's metrics recorder (common, not served here): it records nothing.
package common;

import metrics.SAAKMetric;

public class TaskExecutor {
    public void record(SAAKMetric.Metric metric) {
    }
}
