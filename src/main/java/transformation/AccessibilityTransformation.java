package transformation;

/**
 * The corner rounding images get while accessibility services are on; the same rounding as
 * ImageTransformation.
 */
public class AccessibilityTransformation extends ImageTransformation {

    public AccessibilityTransformation(float radiusDp) {
        super(radiusDp);
    }
}
