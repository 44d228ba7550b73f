/*
 * Holds a private long delay, set at construction, with no accessor.
 */
package event;

public class DelayValue {
    private long delay;

    public DelayValue(long d) {
        delay = d;
    }
}
