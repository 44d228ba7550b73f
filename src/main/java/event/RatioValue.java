/*
 * Carries one double ratio that is set at construction and stays writable.
 */
package event;

public class RatioValue {
    public double ratio;

    public RatioValue(double r) {
        ratio = r;
    }
}
