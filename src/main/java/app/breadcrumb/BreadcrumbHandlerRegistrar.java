/*
 * Contract for attaching a breadcrumb listener, which may be null.
 */
package app.breadcrumb;

import androidx.annotation.Nullable;

public interface BreadcrumbHandlerRegistrar {
    void registerHandler(@Nullable BreadcrumbListener crashlyticsInitManager);
}
