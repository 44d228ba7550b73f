package com.sytavel.obmeza.core.route;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The rules a link's query keys must pass before Routing opens an action: every required key
 * present, an action with no required key taking any link.
 */
public class QueryKeyRulesTest {

    private static Set<String> keys(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    @Test
    public void requiredKeysMustAllBePresent() {
        Predicate2<Set<String>> orderLink = new Predicate2.AllOf<>(
                new QueryParamPredicate("order_id"), new QueryParamPredicate("source"));

        assertTrue(orderLink.test(keys("action", "order_id", "source")));
        assertFalse(orderLink.test(keys("action", "order_id")));
        // A link that could not be read has no key set at all.
        assertFalse(new QueryParamPredicate("order_id").test(null));

        Predicate2<Set<String>> categoryLink = new Predicate2.AnyOf<>(
                new QueryParamPredicate("category_id"), new QueryParamPredicate("subcategory_id"));
        assertTrue(categoryLink.test(keys("action", "subcategory_id")));
        assertFalse(categoryLink.test(keys("action", "category_name")));

        // No required key: any link passes, even one without parameters.
        assertTrue(new Predicate2.AnyOf<Set<String>>().test(keys()));
    }
}
