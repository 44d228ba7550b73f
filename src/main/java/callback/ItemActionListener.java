package callback;

import android.view.View;

/**
 * Actions on a child of an adapter item (a text link or a view inside the row), with the row's
 * position and the child's index. A listener overrides the ones it handles; an unhandled check
 * answers false.
 */
public interface ItemActionListener<T> {
    default void onTextAction(int position, int index, T item, String clickType) {
    }

    default boolean onTextCheck(int position, int index, T item, String clickType) {
        return false;
    }

    default void onViewAction(int position, int index, T item, View view) {
    }
}
