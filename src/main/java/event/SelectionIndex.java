/*
 * Carries one int index that is set at construction and stays writable.
 */
package event;

public class SelectionIndex {
    public int index;

    public SelectionIndex(int idx) {
        index = idx;
    }
}
