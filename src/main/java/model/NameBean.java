/*
 * Gson-mapped holder for one name string, set at construction and read through its getter.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class NameBean {

    @SerializedName("name")
    private String name;

    public NameBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
