package event;

/**
 * Tells pages which brand the home screen switched to.
 */
public class BrandCodeEvent {
    public final String brandCode;

    public BrandCodeEvent(String brandCode) {
        this.brandCode = brandCode;
    }
}
