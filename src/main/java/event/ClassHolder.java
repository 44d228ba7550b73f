/*
 * Holds a raw Class reference, set once and read through getType.
 */
package event;

public class ClassHolder {
    private Class type;

    public ClassHolder(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }
}
