package lists;

import java.util.List;

import app.ui.NumberFormatter;

/**
 * List checks, as NumberFormatter makes them.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Whether index points at an element of the list; false for a null or empty list. */
    public static boolean isValidIndex(List<?> list, int index) {
        return NumberFormatter.isValidIndex(list, index);
    }
}
