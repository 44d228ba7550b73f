/*
 * Single-method predicate plus two combinators over arrays of predicates. AllOf stops at the first
 * false and AnyOf stops at the first true, so later predicates may never be evaluated. With an
 * empty array, both combinators yield true.
 */
package com.sytavel.obmeza.core.route;

import androidx.annotation.NonNull;

public interface Predicate2<T> {
    boolean test(T t);

    final class AllOf<T> implements Predicate2<T> {

        @NonNull
        private final Predicate2<T>[] predicates;

        @SafeVarargs
        public AllOf(@NonNull Predicate2<T>... predicates) {
            // Keeps the caller's array itself, so changing that array later changes what test
            // returns.
            this.predicates = predicates;
        }

        @Override
        public boolean test(T t) {
            for (Predicate2<T> predicate2 : predicates) {
                if (!predicate2.test(t)) {
                    return false;
                }
            }
            return true;
        }
    }

    final class AnyOf<T> implements Predicate2<T> {

        @NonNull
        private final Predicate2<T>[] predicates;

        @SafeVarargs
        public AnyOf(@NonNull Predicate2<T>... predicates) {
            this.predicates = predicates;
        }

        @Override
        public boolean test(T t) {
            boolean test = false;
            for (Predicate2<T> predicate2: predicates) {
                if (predicate2.test(t)) {
                    test = true;
                    break;
                }
            }
            // An empty AnyOf counts as a match. With one or more predicates, the loop's result
            // stands.
            if (predicates.length == 0) {
                test = true;
            }
            return test;
        }
    }
}
