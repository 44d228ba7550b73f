package listener;

import androidx.annotation.Nullable;

/**
 * Told when an operation ended; the throwable is null when it succeeded.
 */
public interface CompletionListener {
    void onCompleted(@Nullable Throwable throwable);
}
