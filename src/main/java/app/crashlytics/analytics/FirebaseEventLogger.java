/*
 * Forwards Crashlytics events to Firebase Analytics through the AnalyticsConnector it is given at
 * construction.
 */
package app.crashlytics.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FirebaseEventLogger implements EventLogger {
	@NonNull private final com.google.firebase.analytics.connector.AnalyticsConnector analyticsConnector;

	public FirebaseEventLogger(
			@NonNull com.google.firebase.analytics.connector.AnalyticsConnector analyticsConnector) {
		this.analyticsConnector = analyticsConnector;
	}

	@Override
	public void logEvent(@NonNull String name, @Nullable Bundle params) {
		// Every event is logged under the origin "clx", and the name and params pass through
		// unchanged.
		analyticsConnector.logEvent("clx", name, params);
	}
}
