/*
 * Response wrapper holding a status code, success string and string-keyed CountryEntryValue map.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.bean.response.CountryEntryValue;

import java.util.HashMap;

public class CountryLangMap {
    public int code;
    public String success;
    public HashMap<String,CountryEntryValue> data;
}
