/*
 * Supplies forgiving Gson adapters for numeric fields. Each typed adapter reads a double through
 * readDouble, which turns nulls, numeric strings and unreadable values into numbers instead of
 * failing, and then casts it to its own type. newFactory binds one adapter to a primitive class
 * and its boxed class. stringNumberAdapter instead keeps the raw text in a StringBackedNumber.
 */
package com.selvenor.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type adapter factories for {@link Number}.
 */
public class NumberTypeAdapters {

    public static abstract class SafeNumberTypeAdapter extends TypeAdapter<Number> {

        /**
         * NULL and any non-numeric token give 0, a NUMBER is read directly and a STRING is parsed.
         * Every exception is swallowed, so a bad value yields whatever value held, here still 0.
         * Examples: "12.5" gives 12.5, "abc" gives 0, and true is skipped and gives 0.
         */
        public double readDouble(JsonReader in) throws IOException {
            double value = 0;
            try {
                JsonToken token = in.peek();
                if (token == JsonToken.NULL) {
                    in.nextNull();
                    return 0;
                } else if (token == JsonToken.NUMBER) {
                    try {
                        value = in.nextDouble();
                    } catch (Exception e) {
                    }
                } else if (token == JsonToken.STRING) {
                    // nextString consumes the token before parsing, so an unparsable string still
                    // moves the reader past the value.
                    value = Double.parseDouble(in.nextString());
                } else {
                    in.skipValue();
                }
            } catch (Exception e2) {

            }
            return value;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            // JsonWriter.value writes a JSON null when value is null.
            out.value(value);
        }
    }

    public static final TypeAdapter<Number> stringNumberAdapter = new SafeNumberTypeAdapter() {
        @Override
        public Number read(JsonReader reader) throws IOException {
            // JsonReader.nextString accepts a string or number token and throws
            // IllegalStateException for any other, which this adapter does not catch.
            return new StringBackedNumber(reader.nextString());
        }
    };

    public static final TypeAdapter<Number> intAdapter = new SafeNumberTypeAdapter() {
        @Override
        public Number read(JsonReader in) throws IOException {
            // Narrowing a double truncates toward zero and clamps to the int range: 3.9 gives 3,
            // and 1e12 gives Integer.MAX_VALUE.
            return (int) readDouble(in);
        }
    };

    public static final TypeAdapter<Number> longAdapter = new SafeNumberTypeAdapter() {
        @Override
        public Number read(JsonReader in) throws IOException {
            return (long) readDouble(in);
        }
    };

    public static final TypeAdapter<Number> floatAdapter = new SafeNumberTypeAdapter() {
        @Override
        public Number read(JsonReader in) throws IOException {
            return (float) readDouble(in);
        }
    };

    public static final TypeAdapter<Number> doubleAdapter = new SafeNumberTypeAdapter() {
        @Override
        public Number read(JsonReader in) throws IOException {
            return readDouble(in);
        }
    };

    public static <N> TypeAdapterFactory newFactory(final Class<N> primitive, final Class<N> boxed, final TypeAdapter<? super N> adapter) {
        return new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <M> TypeAdapter<M> create(Gson gson, TypeToken<M> type) {
                Class<? super M> rawType = type.getRawType();
                // Returning null for any other type lets Gson fall through to the next factory.
                return (rawType == primitive || rawType == boxed) ? (TypeAdapter<M>) adapter : null;
            }
        };
    }
}
