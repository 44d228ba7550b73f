package result;

/**
 * The result codes under the name the web screen uses.
 */
public final class ActivityResultCode {
    public static final ResultCode H5_REFRESH_CART = ResultCode.H5_REFRESH_CART;

    private ActivityResultCode() {
    }
}
