package callback;

/**
 * Listener a report-and-block popup holds for changes of the block state.
 */
public interface OnBlockChangedListener {
}
