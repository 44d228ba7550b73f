/*
 * Carries one final int count fixed at construction.
 */
package event;

public class CountValue {
    public final int count;

    public CountValue(int c) {
        count = c;
    }
}
