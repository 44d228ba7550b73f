/*
 * Holds a list of sold-out products and a hint string; Gson fills hintInfo from the JSON key
 * hint_info.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class UnavailableProductBean implements Serializable {
    public ArrayList<SoldoutProductBean> products;
    @SerializedName(value = "hint_info")
    public String hintInfo;
}
