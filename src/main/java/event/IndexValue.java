/*
 * Carries one final int index fixed at construction.
 */
package event;

public class IndexValue {
    public final int index;

    public IndexValue(int idx) {
        index = idx;
    }
}
