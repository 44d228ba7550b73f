package com.sytavel.obmeza.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns org.json values into the React Native bridge's maps and arrays, recursively. Numbers that
 * fit an int stay ints; other numbers become doubles; JSONObject.NULL becomes null.
 */
public class JsonArrayConverter {

    public static WritableMap convertToMap(JSONObject jsonObject) throws JSONException {
        WritableMap map = Arguments.createMap();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject) {
                map.putMap(key, convertToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, toReadableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == JSONObject.NULL) {
                map.putNull(key);
            } else {
                map.putString(key, String.valueOf(value));
            }
        }
        return map;
    }

    public static WritableArray toReadableArray(JSONArray jsonArray) throws JSONException {
        WritableArray array = Arguments.createArray();
        if (jsonArray == null) {
            return array;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(convertToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(toReadableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value == JSONObject.NULL) {
                array.pushNull();
            } else {
                array.pushString(String.valueOf(value));
            }
        }
        return array;
    }
}
