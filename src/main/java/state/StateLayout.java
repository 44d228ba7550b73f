package state;

import android.view.View;

/**
 * A layout that shows one of a screen's states: content (0), loading (1), retry after an error
 * (2) or empty (3).
 */
public interface StateLayout {
    int STATUS_CONTENT = 0;
    int STATUS_LOADING = 1;
    int STATUS_ERROR = 2;
    int STATUS_EMPTY = 3;

    int getStatus();

    void setStatus(int status);

    void setEmptyView(View emptyView);

    void addLayoutState(LayoutState state);

    default void setState(LayoutState state) {
        addLayoutState(state);
    }

    default void showContent() {
        setStatus(STATUS_CONTENT);
    }

    default void showLoading() {
        setStatus(STATUS_LOADING);
    }

    default void showError() {
        setStatus(STATUS_ERROR);
    }

    default void showEmpty() {
        setStatus(STATUS_EMPTY);
    }
}
