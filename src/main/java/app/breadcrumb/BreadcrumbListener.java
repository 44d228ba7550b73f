/*
 * Callback receiving each breadcrumb as a non-null string.
 */
package app.breadcrumb;

import androidx.annotation.NonNull;

public interface BreadcrumbListener {
    public void onBreadcrumb(@NonNull String breadcrumb);
}
