package callback;

/**
 * Told the id of the view that was clicked.
 */
public interface ViewClickListener {
    void onViewClick(int viewId);
}
