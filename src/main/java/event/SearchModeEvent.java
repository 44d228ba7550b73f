package event;

/**
 * Tells the address screens that the country or state search was opened (true) or closed.
 */
public class SearchModeEvent {
    public final boolean searching;

    public SearchModeEvent(boolean searching) {
        this.searching = searching;
    }
}
