/*
 * Builds and merges the maps that feed exposure tracking. buildEventPayload and
 * buildEventPayloadWithUtil wrap a position map under CONTENT_MAP and set TYPE from pageTypeName,
 * which is the shape DataCollectManager reads when it splits exposure keys. mergeMaps and
 * mergeAndCollectRefs add to a running root map only the keys it lacks and return just those new
 * entries; the second also collects product ref ids. The remaining methods are one-line delegates.
 */
package com.sytavel.obmeza.utils.collectdata.utils;

import android.text.TextUtils;

import tracking2.TrackingKeys;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventParams {
    public static JSONObject buildEventPayload(Map<String, ?> src, String pagetype) {
        JSONObject event = new JSONObject();

        JSONObject mapJson = new JSONObject(src);
        try {
            event.put(TrackingKeys.CONTENT_MAP, mapJson);
            event.put(TrackingKeys.TYPE, pageTypeName(pagetype));
            // event_id keeps the raw code, while TYPE holds the name mapped from it.
            event.put("event_id", pagetype);
        } catch (JSONException e) {
            e.printStackTrace();;
        }
        return event;
    }

    /**
     * Example: root {a:1} and new {a:2,b:3} return {b:3}, and root becomes {a:1,b:3}. An empty
     * root returns newMap itself. A null root is replaced by a local map, so the caller sees no
     * change to it.
     */
    public static <T> Map<String, T> mergeMaps(Map<String, T> rootMap, Map<String, T> newMap) {
        Map<String, T> resultMap = new HashMap<>();
        if (rootMap == null) {
            rootMap = new HashMap<>();
        }

        if (rootMap.size() > 0) {
            for (Map.Entry<String, T> entry : newMap.entrySet()) {
                String check = entry.getKey();
                if (!rootMap.containsKey(check)) {
                    resultMap.put(check, entry.getValue());
                }
            }
            rootMap.putAll(resultMap);
            return resultMap;
        } else {
            rootMap.putAll(newMap);
            return newMap;
        }
    }

    public static String pageTypeName(String pagetype) {
        // pagetype must be non-null, because a switch on a null String throws
        // NullPointerException. "2" and all unknown codes fall through to "product".
        switch (pagetype) {
            case "0":
                return "category";
            case "1":
                return "product";
            case "3":
                return "event";
            case "4":
                return "button";
            case "5":
                return "patlife";
            case "6":
                return "dialog";
            case "7":
                return "patlife-theme";
            case "8":
                return "patlife-outfits";
            default:
                return "product";

        }
    }
    public static String pageTypeFor(String pagetype, Action action) {
        // An action URI that contains the product detail link forces "product", whatever the code
        // is.
        if (action != null && !TextUtils.isEmpty(action.getUri())) {
            if (action.getUri().contains("obmeza://?action=product_detail")) {
                return "product";
            }
        }
        return pageTypeName(pagetype);
    }

    @SuppressWarnings("unchecked")
    public static JSONObject buildEventPayloadWithUtil(Map<String, ?> src, String pagetype) {
        JSONObject event = new JSONObject();
        // Replaces each value in the caller's map with the result of Util.toJsonObject, so src
        // itself is changed as well as wrapped.
        if(src != null && src.values() != null) {
            for(String key : src.keySet()) {
                ((Map<String, Object>) src).put(key, Util.toJsonObject(src.get(key)));
            }
        }
        try {
            JSONObject mapJson = src != null ? new JSONObject(src) : new JSONObject();
            event.put(TrackingKeys.CONTENT_MAP, mapJson);
            event.put(TrackingKeys.TYPE, pageTypeName(pagetype));
            event.put("event_id", pagetype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    /**
     * Merges the same way as mergeMaps, but rootMap is used without a null check. Only the first
     * refs list is used: each new JSONObject value whose "type" is "product" (pageTypeName("1"))
     * adds its non-empty "ref_id" to it. Example: a new entry {type:product, ref_id:9} whose key
     * is not in root adds "9".
     */
    public static Map<String, Object> mergeAndCollectRefs(Map<String, Object> rootMap, Map<String, Object> newMap, List<String>... refs) {
        List<String> productRefs = refs != null && refs.length != 0 ? refs[0] : null;

        Map<String, Object> resultMap = new HashMap<>();
        if (rootMap.size() > 0) {
            for (Map.Entry<String, Object> entry : newMap.entrySet()) {
                String check = entry.getKey();
                if (!rootMap.containsKey(check)) {
                    resultMap.put(check, entry.getValue());
                    if (productRefs != null
                        && entry.getValue() instanceof JSONObject) {
                        JSONObject value = (JSONObject) entry.getValue();
                        String entry_type = value.optString("type");
                        if (!TextUtils.isEmpty(entry_type) && entry_type.equals(pageTypeName("1"))) {
                            String ref_id = value.optString("ref_id");
                            if (!TextUtils.isEmpty(ref_id)) {
                                productRefs.add(ref_id);
                            }
                        }
                    }
                }
            }
            rootMap.putAll(resultMap);
            return resultMap;
        } else {
            // With an empty root every entry counts as new, so all product refs in newMap are
            // collected.
            if (productRefs != null) {
                for (Object item : newMap.values()) {
                    if (item instanceof JSONObject) {
                        JSONObject value = (JSONObject) item;
                        String entry_type = value.optString("type");
                        if (!TextUtils.isEmpty(entry_type) && entry_type.equals(pageTypeName("1"))) {
                            String ref_id = value.optString("ref_id");
                            if (!TextUtils.isEmpty(ref_id)) {
                                productRefs.add(ref_id);
                            }
                        }
                    }
                }
            }
            rootMap.putAll(newMap);
            return newMap;
        }
    }

    /**
     * 格式化为三位数
     *
     * @param number 待格式化数字
     * @return 格式化后的数字
     */
    public static String formatThreeDigits(int number) {
        // Width 3 only pads: 1234 stays "1234" and -5 becomes "-05".
        return String.format(Locale.US, "%03d", number);
    }

    /** The same as {@link #formatThreeDigits}. */
    public static String formatIndex(int number) {
        return formatThreeDigits(number);
    }

    /** The same as {@link #formatThreeDigits}. */
    public static String formatPosition(int number) {
        return formatThreeDigits(number);
    }

    /** The same as {@link #pageTypeName}: the value of the "type" key. */
    public static String type(String pagetype) {
        return pageTypeName(pagetype);
    }

    /** The same as {@link #buildEventPayload}. */
    public static JSONObject buildExposure(Map<String, ?> src, String pagetype) {
        return buildEventPayload(src, pagetype);
    }

    /** The same as {@link #mergeMaps}. */
    public static <T> Map<String, T> mergeNew(Map<String, T> rootMap, Map<String, T> newMap) {
        return mergeMaps(rootMap, newMap);
    }

    /** The same as {@link #mergeMaps}. */
    public static <T> Map<String, T> mergeNewProducts(Map<String, T> rootMap, Map<String, T> newMap) {
        return mergeMaps(rootMap, newMap);
    }
}
