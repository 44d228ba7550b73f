/*
 * Holds an enabled flag, read through isEnabled; the no-argument constructor sets it to false.
 */
package event;

public class ToggleState {
    private boolean enabled;

    public ToggleState() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ToggleState(boolean s) {
        enabled = s;
    }
}
