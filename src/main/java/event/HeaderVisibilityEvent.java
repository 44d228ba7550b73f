package event;

/**
 * Shows or hides the header of the country and state chooser.
 */
public class HeaderVisibilityEvent {
    private final boolean hidden;

    public HeaderVisibilityEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
