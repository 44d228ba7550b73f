/*
 * Turns a loosely typed map of login or registration values into a typed parameter object.
 * parseFromMap looks each entry up by the static key names, converting text entries with toString
 * and flag entries with Integer.parseInt; absent or null entries fall back to an empty string or
 * 0, and a null map yields an object with every field at that default.
 */
package com.sytavel.obmeza.ui.login.helper;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class LoginRegisterParams {
    public static String emailKey = "email";
    public static String phoneKey = "phone";
    public static String areaCodeKey = "area_code";
    public static String codeKey = "code";
    public static String passwordKey = "password";
    public static String typeKey = "type";
    public static String captChaActionKey="captcha_action";
    public static String captChaTokenKey="captcha_token";
    public static  String isLoginKey="is_login";
    public static String subscribePhoneKey= "subscribe_phone";
    public static String agreeProtocolKey= "agree_protocol";
    public static String isLinkLogin="is_link_login";

    public String type;
    public String email;
    public String area_code;
    public String phone;
    public String code;
    public String password;
    public String captcha_action;
    public String captcha_token;
    public int is_login;
    public int subscribe_phone;
    public int agree_protocol;
    public int is_link_login;
    /**
     * Counts a key as present only when it maps to a non-null value, so an explicit null is
     * treated like a missing key; a null map gives false for every key.
     */
    private static boolean checkMapContainerKey(Map map, String key) {
        if (map == null) {
            return false;
        }
        return map.containsKey(key) && map.get(key) != null;
    }
    public static LoginRegisterParams parseFromMap(Map<String, Object>  map){
        LoginRegisterParams params  = new LoginRegisterParams();
        // Any value type is accepted here; for example an Integer 86 stored under area_code
        // becomes the string "86".
        params.type =checkMapContainerKey(map,typeKey) ?map.get(typeKey).toString() : "";
        params.email =checkMapContainerKey(map,emailKey) ?map.get(emailKey).toString() : "";
        params.phone =checkMapContainerKey(map,phoneKey) ?map.get(phoneKey).toString() : "";
        params.area_code =checkMapContainerKey(map,areaCodeKey) ?map.get(areaCodeKey).toString() : "";
        params.code =checkMapContainerKey(map,codeKey) ?map.get(codeKey).toString() : "";
        params.password =checkMapContainerKey(map,passwordKey) ?map.get(passwordKey).toString() : "";
        params.captcha_token =checkMapContainerKey(map,captChaTokenKey) ?map.get(captChaTokenKey).toString() : "";
        params.captcha_action =checkMapContainerKey(map,captChaActionKey) ?map.get(captChaActionKey).toString() : "";
        // Integer.parseInt needs plain integer text: a Boolean true or a Double 1.0 turns into
        // "true" or "1.0" and throws NumberFormatException, which aborts the whole parse.
        params.is_login =checkMapContainerKey(map,isLoginKey) ?Integer.parseInt(map.get(isLoginKey).toString()) : 0;
        params.subscribe_phone =checkMapContainerKey(map,subscribePhoneKey) ?Integer.parseInt(map.get(subscribePhoneKey).toString()) :0;
        params.agree_protocol =checkMapContainerKey(map,agreeProtocolKey) ?Integer.parseInt( map.get(agreeProtocolKey).toString()) :0;
        // A value of "1" gives 1, while leaving the key out gives 0.
        params.is_link_login = checkMapContainerKey(map,isLinkLogin) ? Integer.parseInt(map.get(isLinkLogin).toString()) : 0;
        return params;
    }
}
