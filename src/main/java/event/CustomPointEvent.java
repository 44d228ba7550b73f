package event;

/**
 * The user typed how many points to use for the option named {@link #title}; 0 when cleared.
 */
public class CustomPointEvent {
    public final String title;
    public final Long count;

    public CustomPointEvent(String title, long count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public Long getCount() {
        return count;
    }
}
