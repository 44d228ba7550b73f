package pairs;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects string pairs for a PairTable.
 */
public final class PairTableBuilder {
    private final List<Pair<String, String>> pairs = new ArrayList<>();

    public PairTableBuilder put(String first, String second) {
        pairs.add(new Pair<>(first, second));
        return this;
    }

    public PairTable build() {
        return new PairTable(new ArrayList<>(pairs));
    }
}
