/*
 * Holds one setting entry parsed from JSON; initFromJson fills key, title and value and derives
 * isBlock, and the nested constants name the same JSON keys.
 */
package com.sytavel.obmeza.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingBean {

    public static final String GroupPush = "notification";
    public static final String GroupEmail = "email";
    public boolean isBlock;
    public String key;
    public String title;
    public int value;

    public void initFromCursor() {
    }

    public void initFromJson(JSONObject jsonObject) throws JSONException {
        value = jsonObject.optInt("value");
        // isBlock is true only when value is exactly 1; a missing "value" key makes optInt return
        // 0, so isBlock is false.
        isBlock = value == 1;
        key = jsonObject.optString("key");
        title = jsonObject.optString("title");
    }

    public JSONObject toJsonObject() throws JSONException {
        return null;
    }

    public static class T_Setting {

        public static final String Value = "value";
        public static final String Key = "key";
        public static final String Title = "title";
    }
}
