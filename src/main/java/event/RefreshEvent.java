package event;

/**
 * Tells pages to reload, with what changed (e.g. the correct site after a site prompt) and an
 * optional extra: the page that sent it, when the sender refreshes itself.
 */
public class RefreshEvent {
    public final Object data;
    public final Object extra;

    public RefreshEvent(Object data, Object extra) {
        this.data = data;
        this.extra = extra;
    }

    /**
     * True when {@code page} is the one that sent this event (passed as {@link #extra}); the
     * sender has already refreshed itself and skips the event.
     */
    public boolean consumedBy(Object page) {
        return page != null && page == extra;
    }

    /** The same as {@link #consumedBy(Object)}. */
    public boolean isConsumed(Object page) {
        return consumedBy(page);
    }
}
