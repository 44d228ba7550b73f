package rx.queue;

import java.io.Closeable;

/**
 * A queue interface that allows closing the queue as well.
 *
 * @param <T> the element type of the queue
 */
public interface ResourceQueue<T> extends IndexedQueue<T>, Closeable {

}
