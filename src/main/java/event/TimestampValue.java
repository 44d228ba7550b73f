/*
 * Carries one long timestamp that is set at construction and stays writable.
 */
package event;

public class TimestampValue {
    public long timestamp;

    public TimestampValue(long t) {
        timestamp = t;
    }
}
