/*
 * Plain data holder: a top-level index and rule URL, plus a list of level entries, each carrying
 * display strings and its own list of benefit items with name, intro and icon.
 */
package com.sytavel.obmeza.ui.membershipbenfits.bean;

import java.util.List;

public class AllBenefit {

    public int cur_index;
    public String rule_url;

    public List<Benefits> list;


    public static class Benefits{
        public String level_name;
        public String level_icon;
        public String level_big_icon;
        public String how_to_be;
        public List<Benefit> items;
    }

    public static class Benefit{
        public String name;
        public String intro;
        public String icon;
    }


}
