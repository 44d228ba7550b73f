package callback;

/**
 * Listener a report-and-block popup holds for changes of the block state.
 */
public interface OnBlockChangedListener {
    /** @param blocked true when the user is now blocked */
    void onBlockChanged(boolean blocked);
}
