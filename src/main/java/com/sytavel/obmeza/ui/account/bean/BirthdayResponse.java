/*
 * Gson-mapped reply carrying display texts such as the message, point text and button text, plus a
 * list of BabyInfo records. Each record holds a name, birthday, gender, age, kinship and
 * relationship codes and timestamps.
 */
package com.sytavel.obmeza.ui.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BirthdayResponse implements Serializable {
    public String source_channel;
    public String pat_point_toast;
    public String message;
    public String point_text;

    public String button_text;

    /**
     * Gson reads the list from either "babyInfo" or "baby_info", so both key spellings fill the
     * same field.
     */
    @SerializedName(value = "babyInfo", alternate = "baby_info")
    public List<BabyInfo> babyInfo;

    public class BabyInfo implements Serializable {
        public String birthday;
        public int gender;
        public int kinship_type;
        public int id;
        public String name;
        public String age;

        /**
         * Starts at 1 when a BabyInfo is created through its constructor.
         */
        public int relationship_type = 1;
        public String created_at;
        public String updated_at;
        public String last_modified_at;
    }
}
