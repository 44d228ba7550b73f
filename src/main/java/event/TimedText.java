/*
 * Pairs a long timestamp with a label string; both stay writable after construction.
 */
package event;

public class TimedText {
    public long timestamp;
    public String label;

    public TimedText(long s, String l) {
        timestamp = s;
        label = l;
    }
}
