/*
 * Immutable integer size with value equality. The factory, the constructor and toString all put
 * height before width, so of(480, 640) is 640 wide and prints as [480,640].
 */
package app.geometry;

import java.io.Serializable;

public class Size2 implements Serializable {
    private final int height;
    private final int width;

    private Size2(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public static Size2 of(int height, int width) {
        return new Size2(height, width);
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Size2) {
            Size2 that = (Size2) object;
            return this.height == that.height && this.width == that.width;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computes 31*height + width, so height 2 and width 3 give 65, while swapped values give
        // 95.
        int result = height;
        result = 31 * result + width;
        return result;
    }

    @Override
    public String toString() {
        return "[" + height + "," + width + "]";
    }
}
