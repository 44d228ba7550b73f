package callback;

/**
 * A click on an adapter item: its position, its data and a tag naming what was clicked.
 */
public interface ItemClickListener<T> {
    void onItemClick(int position, T data, String tag);

    /** A long press on an item; true when it was handled. Not handled by default. */
    default boolean onItemLongClick(int position, T data, String tag) {
        return false;
    }
}
