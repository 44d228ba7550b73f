package com.sytavel.obmeza.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FbUserInfoBean {
    private String id;
    private String name;
    private String first_name;
    private String last_name;
    private String link;
    private String locale = "zn_ch";
    private String gender = "";
    private String email;
    private String timezone = "";
    private String logintype = "facebook";

    public FbUserInfoBean() {
        super();
    }

    public String getEmail() {
        return email;
    }

    public void initFromCursor() {
    }


    /**
     * optString yields an empty string for a missing key, so every field read here becomes a
     * non-null string and the initial defaults are replaced.
     */
    public void initFromJson(JSONObject json) throws JSONException {
        id = json.optString("id");
        name = json.optString("name");
        first_name = json.optString("first_name");
        last_name = json.optString("last_name");
        link = json.optString("link");
        locale = json.optString("locale");
        gender = json.optString("gender");
        timezone = json.optString("timezone");
        email = json.optString("email");
    }

    public void initFromGraphUser() {
    }

    /**
     * JSONObject.put with a null value removes the key, so fields that were never filled are left
     * out of the result.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", id);
        json.put("email", email);
        json.put("first_name", first_name);
        json.put("last_name", last_name);
        json.put("name", name);
        json.put("link", link);
        json.put("locale", locale);
        json.put("timezone", timezone);
        json.put("gender", gender);
        json.put("logintype", logintype);

        return json;
    }
}
