// Stand-in for the ads kit's Rx helper (common, not served here): adds a subscription to the container
// that holds it, and hands it back.
package common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class DisposableHelper {
    private DisposableHelper() {
    }

    public static Disposable addTo(Disposable disposable, CompositeDisposable container) {
        container.add(disposable);
        return disposable;
    }
}
