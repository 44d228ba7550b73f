/*
 * Holds one heuristic, index 0 paired with View.TEXT_DIRECTION_FIRST_STRONG; fromIndex returns it
 * for 0 and null for any other index, which callers must handle.
 */
package app.ui.text;

import android.view.View;

public enum TextDirectionHeuristic {
    firstStrong(0, View.TEXT_DIRECTION_FIRST_STRONG); // TextDirectionHeuristicFirstStrong

    public final int index, directionValue;

    TextDirectionHeuristic(int index, int directionValue) {
        this.index = index;
        this.directionValue = directionValue;
    }

    public static final TextDirectionHeuristic fromIndex(int index) {
        for (TextDirectionHeuristic v : values())
            if (v.index == index) return v;

        return null;
    }
}
