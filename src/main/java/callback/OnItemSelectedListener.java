package callback;

/**
 * Told which item became the selected (current) one, with its index.
 */
public interface OnItemSelectedListener<T> {
    void onItemSelected(int index, T item);
}
