/*
 * Holds a long time value, set once and read through getTime.
 */
package event;

public class TimeMarker {
    private long time;

    public TimeMarker(long t) {
        time = t;
    }

    public long getTime() {
        return time;
    }
}
