/*
 * Same shape as NameBean: one name field under JSON key name, with no setter.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class NameInfo {

    @SerializedName("name")
    private String name;

    public NameInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
