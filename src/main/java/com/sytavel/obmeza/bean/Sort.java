/*
 * Sort option parsed with Gson, where key and displayName each accept two JSON names.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sort implements Serializable {

    private static final long serialVersionUID = -7073968396438093789L;
    /**
     * Gson fills key from "id" or "key", and displayName from "value" or "displayName".
     */
    @SerializedName(value = "id", alternate = "key") public int key;
    @SerializedName(value = "value", alternate = "displayName") public String displayName;
    public boolean isSelected = false;
    public String value_en;

}
