/*
 * Holds a long timestamp, set once and read through getTimestamp.
 */
package event;

public class TimestampHolder {
    private long timestamp;

    public TimestampHolder(long t) {
        timestamp = t;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
