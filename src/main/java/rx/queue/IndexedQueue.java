package rx.queue;

/**
 * Queue that answers an int request with an int result.
 *
 * @param <T> the element type
 */
public interface IndexedQueue<T> extends Queue2<T> {
    /**
     * Answers the given int request.
     *
     * @param capacityHint the requested value
     * @return the resulting value
     */
    int capacityFor(int capacityHint);
}
