package constants;

/**
 * Keys of tracking parameters.
 */
public final class TrackParams {
    /** The page a product was reached from, e.g. "search". */
    public static final String fromPageSource = "from_page_source";

    private TrackParams() {
    }
}
