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

    /** The same as {@link #onTextAction}; the comment rows call it under this name. */
    default void onChildItemClick(int position, int index, T item, String clickType) {
        onTextAction(position, index, item, clickType);
    }

    /** The same as {@link #onTextCheck}. */
    default boolean onChildItemLongClick(int position, int index, T item, String clickType) {
        return onTextCheck(position, index, item, clickType);
    }

    /** The same as {@link #onViewAction}. */
    default void onChildItemViewClick(int position, int index, T item, View view) {
        onViewAction(position, index, item, view);
    }
}
