package constants;

import result.ResultCode;

/**
 * Result codes a payment page can return.
 */
public final class PayResult {
    /** The user cancelled the payment. */
    public static final ResultCode USER_CANCEL_PAY = ResultCode.USER_CANCEL_PAY;

    private PayResult() {
    }
}
