package rx.queue;

/**
 * A queue whose poll declares no checked exception.
 *
 * @param <T> value type
 */
public interface PollableQueue<T> extends Queue2<T> {
    /**
     * Removes the next element.
     *
     * @return the next element
     */
    @Override
    T poll();
}
