/*
 * Carries one boolean that is set at construction and can be changed afterwards.
 */
package event;

public class BooleanFlag {
    public boolean enabled;

    public BooleanFlag(boolean enable) {
        enabled = enable;
    }
}
