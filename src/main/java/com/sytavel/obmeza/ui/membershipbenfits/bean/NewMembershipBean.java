/*
 * Plain data holder for a membership screen: the user's own profile and level, an activity flag
 * with URL, a rule URL, a titled list of benefits with action fields, and level progress data. The
 * nested types carry no logic.
 */
package com.sytavel.obmeza.ui.membershipbenfits.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.widget.MembershipLevelProgress;

import java.util.List;

public class NewMembershipBean {

    public Me me;
    public Act activity;

    public String rule_url;

    public Benefits benefits;

    /**
     * This reuses the progress widget's own nested type, so that type's fields decide which level
     * data this bean can hold.
     */
    public MembershipLevelProgress.LevelProgress level;


    public static class Me{
        public String avatar;
        public String name;
        /**
         * Gson reads the JSON key "level" into cur_level, so renaming the field does not change
         * the key it maps to.
         */
        @SerializedName("level")
        public int cur_level;
        public String level_icon;
        public String level_tag;
    }

    public static class Act{
        public boolean has;
        public String  url;
    }

    public static class Benefits{
        public String title;
        public List<Benefit> list;

    }

    public static class Benefit{
        public String action;
        public String action_text;
        public String base_event_name;

        public String icon;
        public String intro;
        public String name;
        public String title;
    }


}
