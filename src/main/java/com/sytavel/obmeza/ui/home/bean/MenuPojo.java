/*
 * Navigation tab entry whose page_position_id is split on dashes into a prefix, a middle schedule
 * id and a trailing module number. For "P-12-7" these are "P_12", "12" and "7". Equality and
 * hashing use nav_id and both display names only, so entries that differ only in page_position_id
 * are equal.
 */
package com.sytavel.obmeza.ui.home.bean;

import android.text.TextUtils;

import java.util.Objects;

public class MenuPojo {
    public long nav_id;
    public String page_position_id;
    public String display_name;
    public String display_name_en;

    public MenuPojo(){}
    /**
     * The first name argument is stored in display_name.
     */
    public MenuPojo(long nav_id, String display_name_zh, String display_name_en) {
        this.nav_id = nav_id;
        this.display_name = display_name_zh;
        this.display_name_en = display_name_en;
    }

    /**
     * The part after the last dash plus "_TAB" and publishTemplate + 1. "P-12-7" with template 0
     * gives "7_TAB1". A missing dash, or one only at index 0, gives "".
     */
    public String getPositionModuleID(int publishTemplate) {
        if (!TextUtils.isEmpty(page_position_id) && page_position_id.lastIndexOf("-") > 0) {
            String substring = page_position_id.substring(page_position_id.lastIndexOf("-") + 1);

            return substring + "_TAB" + (publishTemplate + 1);
        }
        return "";

    }
    /**
     * The text after the last dash: "P-12-7" gives "7". It is empty when the last dash is absent
     * or at index 0.
     */
    public String getPositionModuleNum() {
        if (!TextUtils.isEmpty(page_position_id) && page_position_id.lastIndexOf("-") > 0) {
            return page_position_id.substring(page_position_id.lastIndexOf("-")+1);
        }
        return "";

    }
    /**
     * Everything before the last dash, with its dashes turned into underscores: "P-12-7" gives
     * "P_12".
     */
    public String getPositonPre() {
        if (!TextUtils.isEmpty(page_position_id) && page_position_id.lastIndexOf("-") > 0) {
            String substring = page_position_id.substring(0, page_position_id.lastIndexOf("-") );
            return substring.replace("-", "_");
        }
        return "";
    }
    /**
     * The text between the first and last dash: "P-12-7" gives "12". With only one dash ("P-7"),
     * or a leading dash, the result is "".
     */
    public String getScheduleId() {
        if (!TextUtils.isEmpty(page_position_id) && page_position_id.lastIndexOf("-") > page_position_id.indexOf("-") && page_position_id.indexOf("-") > 0) {
            return page_position_id.substring(page_position_id.indexOf("-") + 1, page_position_id.lastIndexOf("-"));
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MenuPojo menuPojo = (MenuPojo) o;
        // page_position_id is left out, matching hashCode below so equal entries hash alike.
        return nav_id == menuPojo.nav_id && Objects.equals(display_name, menuPojo.display_name) && Objects.equals(display_name_en, menuPojo.display_name_en);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nav_id, display_name, display_name_en);
    }
}
