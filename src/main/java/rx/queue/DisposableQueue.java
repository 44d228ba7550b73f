package rx.queue;

import io.reactivex.disposables.Disposable;

/**
 * Interface for a queue whose consumer can dispose.
 *
 * @param <T> the value type
 */
public interface DisposableQueue<T> extends IndexedQueue<T>, Disposable {

}
