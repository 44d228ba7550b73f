/*
 * Carries one long duration that is set at construction and stays writable.
 */
package event;

public class DurationValue {
    public long duration;

    public DurationValue(long d) {
        duration = d;
    }
}
