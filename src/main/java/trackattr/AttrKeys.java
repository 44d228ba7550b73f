package trackattr;

/**
 * Attribute names of marketing events.
 */
public final class AttrKeys {
    /** The products of a checkout, with their positions. */
    public static final String att_position = "att_position";

    private AttrKeys() {
    }
}
