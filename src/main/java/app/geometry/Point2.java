/*
 * Immutable integer point with value equality, created only through the of factory. Equal points
 * give equal hashes, so points work as hash keys.
 */
package app.geometry;

import java.io.Serializable;

public class Point2 implements Serializable {
    private final int x;
    private final int y;

    private Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static Point2 of(int x, int y) {
        return new Point2(x, y);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Point2) {
            Point2 that = (Point2) object;
            return this.x == that.x && this.y == that.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the coordinates as 31*x + y, so (2,3) gives 65 while (3,2) gives 95. Int
        // overflow wraps.
        int result = x;
        result = 31 * result + y;
        return result;
    }

    @Override
    public String toString() {
        // Prints as [x,y], for example [2,3].
        return "[" + x + "," + y + "]";
    }
}
