/*
 * Builds the one Gson instance the app shares, set up to tolerate loosely typed JSON. Int, long,
 * float and double values go through lenient number adapters, Number fields keep their original
 * text, String and Boolean fields have forgiving adapters, and ProductVariant objects get a custom
 * deserializer. The static helpers all parse through that instance: fromJson first rewrites every
 * empty object literal, and the list helpers wrap the parsed array.
 */
package com.selvenor.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import product.ProductVariant;

/**
 * Gson util.
 */
public class GsonUtils {

    /**
     * Created once when the class loads; getGson returns this same instance.
     */
    public static final Gson GSON = createGson();

    public static Gson getGson() {
        return GSON;
    }

    private static Gson createGson() {
        final GsonBuilder builder = new GsonBuilder();
        // Each factory matches both the primitive and the boxed class, so int and Integer fields
        // share intAdapter.
        builder.registerTypeAdapterFactory(NumberTypeAdapters.newFactory(int.class, Integer.class, NumberTypeAdapters.intAdapter));
        builder.registerTypeAdapterFactory(NumberTypeAdapters.newFactory(long.class, Long.class, NumberTypeAdapters.longAdapter));
        builder.registerTypeAdapterFactory(NumberTypeAdapters.newFactory(float.class, Float.class, NumberTypeAdapters.floatAdapter));
        builder.registerTypeAdapterFactory(NumberTypeAdapters.newFactory(double.class, Double.class, NumberTypeAdapters.doubleAdapter));
        // Fields declared as Number keep their raw text through stringNumberAdapter.
        builder.registerTypeAdapter(Number.class, NumberTypeAdapters.stringNumberAdapter);
        //null -> ""
        builder.registerTypeAdapter(String.class, new StringTypeAdapter());
        builder.registerTypeAdapter(Boolean.class, new BooleanTypeAdapter());
        builder.registerTypeAdapter(ProductVariant.class, (JsonDeserializer<ProductVariant>) (json, typeOfT, context) -> parseVariant(json, typeOfT, context));
        return builder.create();
    }

    /**
     * Returns null unless name, status, variant_id and final_variant_id are all present and not
     * JSON null; an element that is not an object makes getAsJsonObject throw
     * IllegalStateException.
     */
    private static ProductVariant parseVariant(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (null == json) {
            return null;
        }
        JsonObject obj = json.getAsJsonObject();
        if (null == obj) {
            return null;
        }
        ProductVariant productVariant = new ProductVariant();

        JsonElement nameElm = obj.get("name");
        if (null == nameElm || nameElm.isJsonNull()) {
            return null;
        }
        String name = nameElm.getAsString();

        JsonElement statusElm = obj.get("status");
        if (null == statusElm || statusElm.isJsonNull()) {
            return null;
        }
        Integer status = statusElm.getAsInt();

        JsonElement variantIdElm = obj.get("variant_id");
        if (null == variantIdElm || variantIdElm.isJsonNull()) {
            return null;
        }
        String variantId = variantIdElm.getAsString();

        JsonElement finalVIdElm = obj.get("final_variant_id");
        if (null == finalVIdElm || finalVIdElm.isJsonNull()) {
            return null;
        }
        String finalVariantId = finalVIdElm.getAsString();


        productVariant.name = name;
        // Status 0 selects final_variant_id and any other status selects variant_id. The variant
        // is unavailable when status is 0 or the chosen id equals x ignoring case, so status 2
        // with variant_id X gives id X, unavailable.
        productVariant.variantId = status == 0 ? finalVariantId : variantId;

        if (status == 0) {
            productVariant.available = false;
        } else if ("x".equalsIgnoreCase(productVariant.variantId)) {
            productVariant.available = false;
        } else {
            productVariant.available = true;
        }
        return productVariant;
    }

    public static <T> String toJson(final Map<String, T> levelMap) {
        return GSON.toJson(levelMap);
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the parsed array, so add and remove on the
     * result throw UnsupportedOperationException.
     */
    public static <T> List<T> fromJsonToList(String json, Class<? extends T[]> clazz) {
        return Arrays.asList(fromJson(json, clazz));
    }

    /**
     * The JSONArray is serialized with toString and then parsed again by GSON.
     */
    public static <T> List<T> fromJsonArrayToList(JSONArray json, Class<? extends T[]> clazz) {
        return Arrays.asList(fromJson(json.toString(), clazz));
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Every {} in the text becomes null, including one inside a string value: {"a":{}} becomes
        // {"a":null}, and the string "x{}" becomes "xnull". A null json throws
        // NullPointerException here.
        json = json.replaceAll("\\{\\}", "null");
        return GSON.fromJson(json, clazz);
    }
}
