package pairs;

import android.util.Pair;

import java.util.Collections;
import java.util.List;

/**
 * A fixed list of (first, second) string pairs, in the order they were put.
 */
public final class PairTable {
    private final List<Pair<String, String>> pairs;

    PairTable(List<Pair<String, String>> pairs) {
        this.pairs = Collections.unmodifiableList(pairs);
    }
}
