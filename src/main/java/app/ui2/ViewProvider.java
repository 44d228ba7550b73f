package app.ui2;

import android.view.ViewGroup;

/**
 * Supplies a container view group.
 */
public interface ViewProvider {
    /**
     * Returns the view group this provider supplies.
     */
    ViewGroup getContainer();
}
