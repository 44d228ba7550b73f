package callback;

/**
 * Told when a collapsed text is expanded.
 */
public interface ExpandListener {
    void onExpand();
}
