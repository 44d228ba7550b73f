package callback;

import android.view.View;

/**
 * Clicks, long clicks and child-view clicks on an adapter item. A listener overrides the ones it
 * handles; a long click it does not handle is not consumed.
 */
public interface ItemEventListener<T> {
    default void onItemClick(int position, T data, String tag) {
    }

    default boolean onItemLongClick(int position, T data, String tag) {
        return false;
    }

    default void onItemViewClick(int position, T data, View view) {
    }
}
