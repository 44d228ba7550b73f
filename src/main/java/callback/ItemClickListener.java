package callback;

/**
 * A click on an adapter item: its position, its data and a tag naming what was clicked.
 */
public interface ItemClickListener<T> {
    void onItemClick(int position, T data, String tag);
}
