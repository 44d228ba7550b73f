package state;

import android.view.View;

/**
 * Told when a state layout shows or leaves its loading view, e.g. to start or stop a shimmer.
 */
public interface LayoutState {
    void onStateChanged(View loadingView, boolean loading);
}
