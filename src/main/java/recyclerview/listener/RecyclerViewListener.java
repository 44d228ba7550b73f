/*
 * A callback for RecyclerView scrolls and selection changes, where by default the scroll-state
 * value is passed through unchanged as the selection state.
 */
package recyclerview.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerViewListener {

    void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy);

    void onSelectionChanged(@NonNull RecyclerView recyclerView, int state);

    /** A scroll-state change; passed on to {@link #onSelectionChanged}. */
    default void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
        onSelectionChanged(recyclerView, state);
    }
}
