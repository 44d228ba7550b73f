/*
 * Fills a title, a detail text, a promo code and a list of share targets from a JSONObject, with
 * each target held as a string map. initFromJson reads the three strings with optString, then
 * passes the social_targets array and a_socials to FileJsonUtil.flattenJsonArray, which fills the
 * list.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.utils.FileJsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteInfoBean {
    private static final String Title = "title";
    private static final String Detail = "detail";
    private static final String PromoCode = "promo_code";
    private static final String SocialTargets = "social_targets";

    public String title;
    public String detail;
    public String promo_code;
    /**
     * Initialised as an empty list, so it is non-null even before initFromJson runs.
     */
    public List<HashMap<String, String>> a_socials = new ArrayList<>();

    // keys of one entry in "social_targets"
    public static class T_Share {
        public static final String Type = "type";
        public static final String Subject = "subject";
        public static final String Image = "image_url";
        public static final String Body = "body";
        public static final String Link = "link";
    }

    public void initFromCursor() {
    }

    public void initFromJson(JSONObject jo) throws JSONException {
        // optString returns an empty string rather than null for a missing key, so these three
        // fields are non-null after this call.
        title = jo.optString(Title);
        detail = jo.optString(Detail);
        promo_code = jo.optString(PromoCode);

        // optJSONArray gives null when social_targets is absent or is not an array.
        FileJsonUtil.flattenJsonArray(a_socials, jo.optJSONArray(SocialTargets));
    }

    public JSONObject toJsonObject() throws JSONException {
        return null;
    }
}
