/*
 * Gson model of the shared reply envelope: a numeric code, a string status, a message, a pat_code
 * and a raw JSON payload that callers parse later. isFailed decides success from code and status
 * together.
 */
package com.sytavel.obmeza.network.retrofit.base;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class HttpStatus {
    /**
     * The payload is read from the key data, or from content when the reply uses that name.
     */
    @SerializedName(alternate = "content", value = "data")
    private JsonElement data;
    @Keep
    private int code;
    @Keep
    private String message;
    @Keep
    private String status;
    @Keep
    private int pat_code;

    public int getCode() {
        return code;
    }

    @Nullable
    public JsonElement getData() {
        return data;
    }

    @Nullable
    public String getMessage() {
        return message;
    }


    public int getPatCode() {
        return pat_code;
    }


    /**
     * Example: code 200 is success. Code 0 with status "200" is success. Code 0 with a null or
     * different status is failed, and any other code such as 500 is failed.
     */
    public boolean isFailed() {
        return code != 200 && (code != 0 || !"200".equals(status));
    }
}
