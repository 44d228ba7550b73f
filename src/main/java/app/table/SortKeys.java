package app.table;

import java.util.Collections;
import java.util.List;

/**
 * The sort fields and sort orders that PairTableFactory pairs up. The names themselves were not
 * kept, and no page builds that table, so both lists are empty and the table has no pairs.
 */
final class SortKeys {

    private SortKeys() {
    }

    static List<String> sortFields() {
        return Collections.emptyList();
    }

    static List<String> sortOrders() {
        return Collections.emptyList();
    }
}
