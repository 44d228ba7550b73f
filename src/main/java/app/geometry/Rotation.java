/*
 * Immutable rotation in degrees with value equality, plus shared constants for the four right
 * angles and portrait and landscape aliases. The of factory keeps any int as given without
 * normalizing it, so of(360) or of(-90) is neither portrait nor landscape and equals none of the
 * constants.
 */
package app.geometry;

public class Rotation {
    public static Rotation ROTATION_0 = Rotation.of(0);
    public static Rotation ROTATION_90 = Rotation.of(90);
    public static Rotation ROTATION_180 = Rotation.of(180);
    public static Rotation ROTATION_270 = Rotation.of(270);

    public static Rotation PORTRAIT = Rotation.ROTATION_0;
    public static Rotation LANDSCAPE = Rotation.ROTATION_90;

    private final int degrees;

    private Rotation(int degrees) {
        this.degrees = degrees;
    }

    public static Rotation of(int degrees) {
        return new Rotation(degrees);
    }

    public int getDegrees() {
        return degrees;
    }

    /**
     * Only exactly 90 or 270 count as landscape, so of(450) returns false here and from
     * isPortrait.
     */
    public boolean isLandscape() {
        return degrees == 90 || degrees == 270;
    }

    public boolean isPortrait() {
        return degrees == 0 || degrees == 180;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Compares degrees only, so Rotation.of(90) equals LANDSCAPE even though it is a separate
        // instance.
        if (object instanceof Rotation) {
            Rotation that = (Rotation) object;
            return this.degrees == that.degrees;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Integer.valueOf(degrees).hashCode();
    }

    @Override
    public String toString() {
        return "[" + degrees + "]";
    }
}
