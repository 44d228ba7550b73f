/*
 * Matches a query key set that contains the fixed key, using the set's own contains. A null set
 * never matches.
 */
package com.sytavel.obmeza.core.route;

import java.util.Set;

public final class QueryParamPredicate implements Predicate2<Set<String>> {

    private final String queryKey;

    public QueryParamPredicate(String queryKey) {
        this.queryKey = queryKey;
    }

    @Override
    public boolean test(Set<String> qSet) {
        return qSet != null && qSet.contains(queryKey);
    }
}
