/*
 * Builds a PairTable holding every combination of sort field and sort order from SortKeys, with
 * fields in the outer loop.
 */
package app.table;

import pairs.PairTable;
import pairs.PairTableBuilder;

import java.util.List;

public final class PairTableFactory {

    public final PairTable buildTable() {
        PairTableBuilder builder = new PairTableBuilder();
        List<String> sortFieldList = SortKeys.sortFields();
        for (String sortField : sortFieldList) {
            // sortOrders is called again for each field.
            for (String sortOrder : SortKeys.sortOrders()) {
                builder.put(sortField, sortOrder);
            }
        }
        return builder.build();
    }
}
