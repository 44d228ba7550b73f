package listener;

/**
 * Told when the cart's add-on filter changed, and asked to close the filter panel.
 */
public interface CartFilterChooseListener {
    void onFilterChanged();

    void dismiss();
}
