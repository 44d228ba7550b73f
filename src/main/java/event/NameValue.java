/*
 * Holds a private name string, set at construction, with no accessor.
 */
package event;

public class NameValue {
    private String name;

    public NameValue(String name) {
        this.name = name;
    }
}
