/*
 * Holds an int value, set once and read through getValue.
 */
package event;

public class ValueHolder {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
