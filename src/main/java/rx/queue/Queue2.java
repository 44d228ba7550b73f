package rx.queue;

/**
 * Represents a queue data structure.
 *
 * @param <T> the element type
 */
public interface Queue2<T> {

    /**
     * Removes the next element.
     *
     * @return the next element
     * @throws Exception if polling fails
     */
    T poll() throws Exception;

    /**
     * Returns true if the queue is empty.
     *
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Offer a value to the queue.
     *
     * @param value the value to offer
     * @return true if the queue accepted the value
     */
    boolean offer(T value);

    /**
     * Removes all queued up objects.
     */
    void clear();
}
