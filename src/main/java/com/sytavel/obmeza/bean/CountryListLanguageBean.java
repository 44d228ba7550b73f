/*
 * Holds a string-keyed CountryEntryValue map and a hash; @Keep stops shrinking from removing it.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Keep;

import com.sytavel.obmeza.bean.response.CountryEntryValue;

import java.util.HashMap;

@Keep
public class CountryListLanguageBean {
    public HashMap<String,CountryEntryValue> data;
    public String hash;
}
