/*
 * Holds a private int size, set at construction, with no accessor.
 */
package event;

public class SizeHolder {
    private int size;

    public SizeHolder(int size) {
        this.size = size;
    }
}
