package app.crashlytics.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * This interface is the generic interface to log events so that various backend loggers can be used.
 */
public interface EventLogger {
	/**
	 * Implementations take an event name and optional parameters; params may be null.
	 */
	void logEvent(@NonNull String name, @Nullable Bundle params);
}
