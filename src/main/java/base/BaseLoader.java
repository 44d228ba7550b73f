package base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A loader that keeps the subscriptions of its requests, so they can be cancelled together.
 */
public class BaseLoader {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Keeps {@code disposable} until the next {@link #reset()} or {@link #dispose()}. */
    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /** Cancels the running requests; the loader can be used again. */
    public void reset() {
        disposables.clear();
    }

    /** Cancels the running requests for good, when the owner goes away. */
    public void dispose() {
        disposables.dispose();
    }
}
