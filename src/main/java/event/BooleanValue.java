/*
 * Carries one boolean that is fixed at construction and cannot change afterwards.
 */
package event;

public class BooleanValue {
    public final boolean enabled;

    public BooleanValue(boolean enabled) {
        this.enabled = enabled;
    }
}
