/*
 * Carries one int position that is set at construction and stays writable.
 */
package event;

public class PositionValue {
    public int position;

    public PositionValue(int pos) {
        position = pos;
    }
}
