/*
 * Reads a JSON response in two passes. The whole body is first parsed as an HttpStatus envelope,
 * and a failed status becomes an ApiException carrying its code, message, patCode and data. For a
 * successful status, only the data part is written back to JSON. Each empty object outside string
 * literals is then replaced by null, and the adapter for the target type reads the result
 * leniently. The ResponseBody is closed on both paths.
 */
package com.sytavel.obmeza.network.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.HttpStatus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is read fully into a string here so it can be parsed twice; the stream is
        // consumed after this line.
        String body = value.string();

        //解析基础数据
        Type base = new TypeToken<HttpStatus>() {
        }.getType();
        HttpStatus status = gson.fromJson(body, base);

        //filter status
        if (status.isFailed()) {
            // Closed before throwing, because the finally block below is not reached on this path.
            value.close();

            // notify error to user
            throw new ApiException(status.getCode(), status.getMessage(), status.getPatCode(), status.getData());
        }

        // The charset is taken from the response Content-Type when it names one, else UTF-8. It is
        // used both to encode the data string and to decode it again.
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = value.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        // re-serialize only the data part for the target adapter
        String response = gson.toJson(status.getData());

        // empty objects inside the data are read as null
        String responseStr = response;
        // A data value that is exactly {} stays an empty object, so the adapter still builds an
        // instance. Only nested empty objects become null: {"user":{},"tags":[]} becomes
        // {"user":null,"tags":[]}.
        if (!responseStr.equals("{}")) {
            responseStr = emptyObjectsToNull(responseStr);
        }


        ByteArrayInputStream is = new ByteArrayInputStream(responseStr.getBytes(charset));
        Reader reader = new InputStreamReader(is, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        // Lenient mode lets the adapter accept loosely formed JSON, such as unquoted names or
        // single-quoted strings.
        jsonReader.setLenient(true);
        try {

            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }

    /**
     * Copies the JSON one character at a time, writing null in place of each {} pair outside a
     * string literal. A string value such as "note":"{}" is kept as is. Only an adjacent pair
     * matches, so { } with whitespace stays unchanged.
     */
    private static String emptyObjectsToNull(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                // A backslash and the character after it are copied together, so an escaped quote
                // does not end the string.
                if (c == '\\' && i + 1 < json.length()) {
                    sb.append(c);
                    c = json.charAt(++i);
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' && i + 1 < json.length() && json.charAt(i + 1) == '}') {
                sb.append("null");
                i++;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
