/*
 * Fills one like record from a JSON object. initFromJson reads id and time from the top level, the
 * liking user's id, nick name and avatar from a nested "user" object, and the product's id, name
 * and icon from a nested "product" object. Every key name comes from the constants in
 * T_ReviewLikeyouBean.
 */
package com.sytavel.obmeza.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewLikeyouBean {
    public long id;
    /**
     * 点赞用户
     */
    public long user_id;
    public String nick_name;
    public String avatar;

    /**
     * 商品
     */
    public long product_id;
    public String product_name;
    public String icon;
    public long time;

    public static class T_ReviewLikeyouBean {
        /**
         * User Action
         */
        public static final String User = "user";
        public static final String UserID = "user_id";
        public static final String NickName = "nick_name";
        public static final String Avatar = "avatar";


        /**
         * Product Action
         */
        public static final String Product = "product";
        public static final String ProductID = "product_id";
        public static final String ProductName = "product_name";
        public static final String Icon = "icon";
        public static final String Time = "time";
        public static final String ID = "id";
    }

    public void initFromCursor() {

    }

    /**
     * jsonObj must be non-null. Only opt* reads are used, so missing keys give defaults instead of
     * errors.
     */
    public void initFromJson(JSONObject jsonObj) throws JSONException {
        // optLong gives 0 when the key is missing or not a number.
        id = jsonObj.optLong(T_ReviewLikeyouBean.ID);

        JSONObject jobj = jsonObj.optJSONObject(T_ReviewLikeyouBean.User);
        // A missing or non-object "user" becomes an empty object, so user_id falls back to 0 and
        // the strings to "" instead of the code failing on null.
        if (jobj == null) {
            jobj = new JSONObject();
        }
        user_id = jobj.optLong(T_ReviewLikeyouBean.UserID);
        nick_name = jobj.optString(T_ReviewLikeyouBean.NickName);
        avatar = jobj.optString(T_ReviewLikeyouBean.Avatar);

        JSONObject jobj2 = jsonObj.optJSONObject(T_ReviewLikeyouBean.Product);
        // Same fallback for "product": product_id becomes 0 and product_name and icon become "".
        if (jobj2 == null) {
            jobj2 = new JSONObject();
        }
        product_id = jobj2.optLong(T_ReviewLikeyouBean.ProductID);
        product_name = jobj2.optString(T_ReviewLikeyouBean.ProductName);
        icon = jobj2.optString(T_ReviewLikeyouBean.Icon);
        // time is read from the top-level object, not from the nested "product".
        time = jsonObj.optLong(T_ReviewLikeyouBean.Time);
    }

    public JSONObject toJsonObject() throws JSONException {
        return null;
    }
}
