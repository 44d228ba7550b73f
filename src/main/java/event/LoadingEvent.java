package event;

/**
 * Tells pages that a load started (true) or ended (false).
 */
public class LoadingEvent {
    private final boolean loading;

    public LoadingEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
