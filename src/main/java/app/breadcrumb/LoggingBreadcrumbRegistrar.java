/*
 * Registrar that attaches nothing: registerHandler ignores its listener and only writes a debug
 * log line.
 */
package app.breadcrumb;

import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.internal.Logger;

public class LoggingBreadcrumbRegistrar implements BreadcrumbHandlerRegistrar {
    @Override
    public void registerHandler(@Nullable BreadcrumbListener breadcrumbListener) {
        Logger.getLogger().d("Could not register handler for breadcrumbs events.");
    }
}
