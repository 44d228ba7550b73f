/*
 * Drops every event and writes only a debug log line saying the event was skipped because Firebase
 * Analytics is absent.
 */
package app.crashlytics.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.Logger;

public class NoopEventLogger implements EventLogger {

	@Override
	public void logEvent(@NonNull String name, @Nullable Bundle params) {
		Logger.getLogger().d("Skipping logging Crashlytics event to " +
				"Firebase, no Firebase Analytics");
	}
}
