package server;

import com.google.gson.JsonElement;

/** A refused call: the reply carries this code and message (and optional data). */
final class ApiError extends RuntimeException {
    final int code;
    final JsonElement data;

    ApiError(int code, String message) {
        this(code, message, null);
    }

    ApiError(int code, String message, JsonElement data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
