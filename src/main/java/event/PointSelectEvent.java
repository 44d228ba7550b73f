package event;

/**
 * A points option was picked in the checkout points dialog; {@link #title} names the option.
 */
public class PointSelectEvent {
    public final String title;

    public PointSelectEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
