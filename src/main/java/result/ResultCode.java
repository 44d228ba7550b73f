package result;

import android.app.Activity;

/**
 * Result codes screens hand back to the screen that started them.
 */
public enum ResultCode {
    /** The user picked a language. */
    LANGUAGE_SELECTED(Activity.RESULT_FIRST_USER + 1),
    /** A web page changed the cart, so the cart must reload. */
    H5_REFRESH_CART(Activity.RESULT_FIRST_USER + 2),
    /** A payment page closed because the user cancelled the payment. */
    USER_CANCEL_PAY(Activity.RESULT_FIRST_USER + 3);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
