/*
 * Reads any JSON value into a String field without failing. A top-level string is returned as is,
 * and every other value is rebuilt as text by the recursive readAsString. Any exception, and a
 * top-level null, yields the empty string.
 */
package com.selvenor.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringTypeAdapter extends TypeAdapter<String> {
    /**
     * Consumes one value and returns its text. Nested strings keep their quotes, numbers keep
     * their literal text, booleans become true or false, and null becomes empty. Tokens not listed
     * in the switch give empty text without being consumed.
     */
    private String readAsString(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        switch (peek) {
            case BEGIN_ARRAY:
                StringBuilder strArray = new StringBuilder();
                strArray.append("[");
                in.beginArray();
                // Each item is followed by a comma and the last comma is removed. A null item
                // contributes empty text, so ["a",1,null] becomes ["a",1,], and an empty array
                // stays [].
                while (in.hasNext()) {
                    String item = readAsString(in);
                    strArray.append(item);
                    strArray.append(",");
                }
                in.endArray();
                if (strArray.charAt(strArray.length() - 1) == ',') {
                    strArray.deleteCharAt(strArray.length() - 1);
                }
                strArray.append("]");
                return strArray.toString();
            case BEGIN_OBJECT:
                StringBuilder strObject = new StringBuilder();
                strObject.append("{");
                in.beginObject();
                // Each name comes back as the quoted name plus =, and each value is appended
                // straight after it with no separator between members: {"a":1,"b":"x"} becomes
                // {"a"=1"b"="x"}.
                while (in.hasNext()) {
                    String item = readAsString(in);
                    strObject.append(item);
                }
                in.endObject();
                if (strObject.charAt(strObject.length() - 1) == ',') {
                    strObject.deleteCharAt(strObject.length() - 1);
                }
                strObject.append("}");
                return strObject.toString();
            case BOOLEAN:
                try {
                    return "" + in.nextBoolean();
                } catch (Exception e) {
                    return "";
                }
            case NULL:
                try {
                    in.nextNull();
                } catch (Exception e) {
                    return "";
                }
                return "";
            case STRING:
                try {
                    return "\"" + in.nextString() + "\"";
                } catch (Exception e) {
                    return "";
                }
            case NUMBER:
                try {
                    return "" + in.nextString();
                } catch (Exception e) {
                    return "";
                }
            case NAME:
                try {
                    return "\"" + in.nextName() + "\"" + "=";
                } catch (Exception e) {
                    return "";
                }
        }
        return "";
    }

    @Override
    public String read(JsonReader in) throws IOException {
        try {
            JsonToken peek = in.peek();
            if (peek == JsonToken.STRING) {
                return in.nextString();
            } else {
                return readAsString(in);
            }
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }
}
