package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * A category of a filter tree (search, category and add-on filters). isExpand and isSelected are
 * kept on the client by the filter lists.
 */
public class CategoriesBean implements Serializable {
    private int id;
    private int parent_id;
    private long navigation_id;
    private String name;
    private String name_en;
    private String icon;

    public boolean isExpand;
    public boolean isSelected;

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public long getNavigation_id() {
        return navigation_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** A copy of this bean with the same values. */
    public CategoriesBean copy() {
        CategoriesBean copy = new CategoriesBean();
        copy.id = id;
        copy.parent_id = parent_id;
        copy.navigation_id = navigation_id;
        copy.name = name;
        copy.name_en = name_en;
        copy.icon = icon;
        copy.isExpand = isExpand;
        copy.isSelected = isSelected;
        return copy;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The English name that tracking reports.
     */
    public String getTrackName() {
        return name_en;
    }
}
