/*
 * Holds the title, rows and explanation lines for the member detail dialog.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailMemberDialogData implements Serializable {
    public String title;
    public ArrayList<Item> items;
    public ArrayList<String> explains;

    /**
     * One dialog row with optional nested sub-rows.
     */
    public static class Item implements Serializable {
        public String icon;
        public String text;
        public String value;
        public ArrayList<SubItem> sub_items;
    }

    /**
     * A nested text and value pair under an Item.
     */
    public static class SubItem implements Serializable {
        public String text;
        public String value;
    }
}
