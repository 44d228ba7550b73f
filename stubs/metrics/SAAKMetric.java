// Stand-in for the ads kit's metric names (metrics, not served here): the three SnapAppAdsKit records, with
// the tag or flag it attaches.
package metrics;

public enum SAAKMetric {
    UNDELIVERABLE_CLIENT_EXCEPTION,
    WORK_MANAGER_INIT,
    TRACK_EVENT_WITHOUT_WORKMANAGER_INIT;

    public Metric toMetric() {
        return new Metric(this, null, null);
    }

    public Metric withTag(String key, String value) {
        return new Metric(this, key, value);
    }

    public Metric withFlag(String key, boolean value) {
        return new Metric(this, key, String.valueOf(value));
    }

    public static final class Metric {
        public final SAAKMetric name;
        public final String key;
        public final String value;

        Metric(SAAKMetric name, String key, String value) {
            this.name = name;
            this.key = key;
            this.value = value;
        }
    }
}
