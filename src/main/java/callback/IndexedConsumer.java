package callback;

/**
 * Receives an item together with its index.
 */
public interface IndexedConsumer<T> {
    void onItem(int index, T item);

    default void accept(int index, T item) {
        onItem(index, item);
    }
}
