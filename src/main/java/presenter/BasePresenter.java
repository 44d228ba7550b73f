package presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen's presenter: it loads the screen's data and keeps its running requests, so the
 * screen can drop them all when it goes away.
 */
public abstract class BasePresenter {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Called when the screen starts. */
    public void onStart() {
    }

    /** Loads the screen's data. */
    public abstract void getData();

    protected void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    protected void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.remove(disposable);
        }
    }

    /** Drops every running request; call when the screen is destroyed. */
    public void onDestroy() {
        disposables.clear();
    }
}
