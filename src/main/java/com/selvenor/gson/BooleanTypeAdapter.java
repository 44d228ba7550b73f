package com.selvenor.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    /**
     * A BOOLEAN is read as is, and a NUMBER is true only when it equals 1. Anything else, or any
     * read error, gives false; for example 1.5 is not 1 and yields false.
     */
    @Override
    public Boolean read(JsonReader in) throws IOException {
        // 接口boolean不符合规范的处理
        try {
            JsonToken peek = in.peek();
            if (peek == JsonToken.BOOLEAN) {
                return in.nextBoolean();
            } else if (peek == JsonToken.NUMBER) return in.nextDouble() == 1;
            else {
                in.skipValue();
                return false;
            }
        } catch (Exception exception) {
            return false;
        }


    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }
}
