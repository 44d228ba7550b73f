package com.sytavel.obmeza.base;

/**
 * Base of the beans that a plain OkHttp call reads whole from its reply (JsonResponseCallback):
 * after parsing, the HTTP status code and message are set on it.
 */
public class ApiResponse extends EmptySerializable {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
