/*
 * Holds an index, a count, an offset and an optional flag; each constructor sets a different
 * subset of them.
 */
package event;

public class ItemLayout {
    public final int index;
    public final int count;
    public final Boolean flag;
    public final int offset;

    /**
     * With only index and count given, flag stays null and offset stays zero.
     */
    public ItemLayout(int index, int count) {
        this.index = index;
        this.count = count;
        flag = null;
        offset = 0;
    }

    public int getIndex() {
        return count;
    }

    public int getOffset() {
        return index;
    }

    public int getCount() {
        return offset;
    }

    /**
     * Boxes the flag, so flag is null only when one of the other constructors was used.
     */
    public ItemLayout(int index, int count, boolean flag) {
        this.index = index;
        this.count = count;
        this.flag = flag;
        offset = 0;
    }

    /**
     * Arguments come in the order index, offset, count, unlike the two-int constructor.
     */
    public ItemLayout(int index, int offset, int count) {
        this.index = index;
        this.offset = offset;
        this.count = count;
        flag = null;
    }
}
