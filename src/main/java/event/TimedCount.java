/*
 * Pairs a long timestamp with an int count; both stay writable after construction.
 */
package event;

public class TimedCount {
    public long timestamp;
    public int count;

    public TimedCount(long t, int c) {
        this.timestamp = t;
        this.count = c;
    }
}
