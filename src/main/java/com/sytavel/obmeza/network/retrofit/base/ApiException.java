/*
 * Wraps a failed API reply as an unchecked exception holding the reply code, message, sub code and
 * an optional payload. The isCode and isSubCode predicates compare against fixed values so that
 * callers can branch without repeating the raw numbers.
 */
package com.sytavel.obmeza.network.retrofit.base;

import androidx.annotation.Nullable;

public class ApiException extends RuntimeException {
    private static final long serialVersionUID = -8429473034826388409L;
    private int errorCode;
    private String errorMessage;
    private int subCode;
    /**
     * Optional payload from the failed reply; callers must handle null.
     */
    @Nullable
    private final Object data;

    /**
     * The message is passed to super as well, so getMessage and getErrorMessage return the same
     * text.
     */
    public ApiException(int code, String msg, int sub_code, @Nullable Object data) {
        super(msg);
        errorCode = code;
        subCode = sub_code;
        errorMessage = msg;
        this.data = data;
    }

    public boolean isCode4008() {
        return errorCode == 4008;
    }

    public boolean isCode410001006() {
        return errorCode == 410001006;
    }

    @Nullable
    public Object getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isCode410001007() {
        return errorCode == 410001007;
    }

    public boolean isCode410001011() {
        return errorCode == 410001011;
    }

    public boolean isCode400015001() {
        return errorCode == 400015001;
    }

    public boolean isCode1008() {
        return errorCode == 1008;
    }

    public boolean isCode4100() {
        return errorCode == 4100;
    }

    public boolean isCode20001() {
        return errorCode == 20001;
    }

    public boolean isCode4005() {
        return errorCode == 4005;
    }

    //sub_code

    public boolean isSubCode1001() {
        // BaseObserver and RxHelper check this first and show the error as a long toast when it
        // matches.
        return subCode == 1001;
    }

    //1001

    public boolean isCode1001() {
        return errorCode == 1001;
    }
}
