package menu;

/**
 * A category row that shows whether it is the selected menu entry.
 */
public interface SelectCategoryMenuListener {
    void onCategoryMenuSelect(boolean selected);
}
