/*
 * Holds one text direction, index 0 with direction value 5; fromIndex returns it for 0 and null
 * for any other index.
 */
package app.ui.text;

public enum TextDirection {
    viewStart(0, 5);

    public final int index, directionValue;

    TextDirection(int index, int directionValue) {
        this.index = index;
        this.directionValue = directionValue;
    }

    public static final TextDirection fromIndex(int index) {
        for (TextDirection v : values())
            if (v.index == index) return v;

        return null;
    }
}
