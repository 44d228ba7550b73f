package com.sytavel.obmeza.bean;

import com.google.gson.internal.LinkedTreeMap;
import com.obmeza.lib_patui.layout.FlowItem;

import java.util.ArrayList;
import java.util.Map;

public class FilterBean implements FlowItem {

    /**
     * The display value is fixed at construction; getValue and getOriginValue both return it.
     */
    private final String value;
    public String id;
    public String value_en;
    private int viewHashcode;
    public int optionId;
    public int displayOrder;
    public String color;
    public String color_rgb;
    public String group_name;

    public boolean isSelected = false;
    public boolean isColor;

    /**
     * isColor stays false with this constructor; use the five-argument form or setIsColor for
     * colour options.
     */
    public FilterBean(String id, int optionId, String value, int displayOrder) {
        this.id = id;
        this.optionId = optionId;
        this.value = value;
        this.displayOrder = displayOrder;
    }

    public FilterBean(String id, int optionId, String value, int displayOrder, boolean isColor) {
        this.id = id;
        this.optionId = optionId;
        this.value = value;
        this.displayOrder = displayOrder;
        this.isColor = isColor;
    }

    /**
     * Counts selected options across all groups, skipping null entries; e.g. two groups with 1 and
     * 2 selected give 3.
     */
    public static int getFilterCount(LinkedTreeMap<String, ArrayList<FilterBean>> filterBeansMap) {
        int count = 0;

        if (filterBeansMap != null) {
            //遍历filterCategory
            for (Map.Entry<String, ArrayList<FilterBean>> entry : filterBeansMap.entrySet()) {
                ArrayList<FilterBean> filterBeans = entry.getValue();
                if (filterBeans == null) continue;
                //遍历FilterCategory 的每一个
                for (FilterBean filterBean : filterBeans) {
                    if (filterBean == null) continue;
                    if (filterBean.getIsSelected()) count++;
                }
            }
        }

        return count;
    }

    /**
     * Counts exactly as getFilterCount does: the total of selected options across all groups, not
     * the number of groups.
     */
    public static int getFilterGroupSize(LinkedTreeMap<String, ArrayList<FilterBean>> filterBeansMap) {
        int size = 0;

        if (filterBeansMap != null) {
            for (Map.Entry<String, ArrayList<FilterBean>> entry : filterBeansMap
                    .entrySet()) {
                ArrayList<FilterBean> filterBeans = entry.getValue();
                if (filterBeans == null) continue;
                for (FilterBean filterBean : filterBeans) {
                    if (filterBean == null) continue;
                    if (filterBean.getIsSelected()) ++size;
                }
            }
        }
        return size;
    }

    /**
     * Joins the ids of selected options with commas in map order, removing every ".0" from each
     * id, e.g. ids 12.0 and 7 give 12,7. Returns an empty string when nothing is selected or the
     * map is null.
     */
    public static String getFilterValueString(LinkedTreeMap<String, ArrayList<FilterBean>> filterBeans) {
        StringBuilder value = new StringBuilder();
        if (filterBeans != null) {
            for (Map.Entry<String, ArrayList<FilterBean>> entry : filterBeans
                    .entrySet()) {
                ArrayList<FilterBean> filterBeansItem = entry.getValue();
                if (filterBeansItem == null) continue;
                for (FilterBean filterBeanItem : filterBeansItem) {
                    if (filterBeanItem == null) continue;
                    if (!filterBeanItem.getIsSelected()) continue;
                    // Adds a separator only once the first id is in place, so there is no leading
                    // comma.
                    if (value.toString().length() > 0) {
                        value.append(",");
                    }
                    value.append(filterBeanItem.id.replaceAll("\\.0", ""));
                }
            }
        }
        return value.toString();
    }

    /**
     * Returns at the first selected option found; null lists are skipped.
     */
    public static boolean hasTotalHasSelected(LinkedTreeMap<String, ArrayList<FilterBean>> filterBeans) {
        if (filterBeans == null) {
            return false;
        }
        for (Map.Entry<String, ArrayList<FilterBean>> entry : filterBeans.entrySet()) {
            ArrayList<FilterBean> filterBeansItem = entry.getValue();
            if (filterBeansItem == null) continue;
            for (FilterBean filterBeanItem : filterBeansItem) {
                if (filterBeanItem.isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks only the group under filterValue; an absent key returns false.
     */
    public static boolean hasTotalHasSelected(LinkedTreeMap<String, ArrayList<FilterBean>> filterBeans, String filterValue) {
        if (filterBeans == null) {
            return false;
        }
        ArrayList<FilterBean> filterBeansItem = filterBeans.get(filterValue);
        if (filterBeansItem == null) {
            return false;
        }
        for (FilterBean filterBeanItem : filterBeansItem) {
            if (filterBeanItem.isSelected) {
                return true;
            }
        }
        return false;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns this so the call can be chained after a constructor.
     */
    public FilterBean setIsColor(boolean isColor) {
        this.isColor = isColor;
        return this;
    }

    public String getColor_rgb() {
        return color_rgb;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int getViewHashcode() {
        return viewHashcode;
    }

    @Override
    public void setViewHashcode(int viewHashcode) {
        this.viewHashcode = viewHashcode;
    }

    @Override
    public boolean selected() {
        return this.isSelected;
    }

    @Override
    public void selected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getOriginValue() {
        return value;
    }

    @Override
    public String getDisplayText() {
        return null;
    }

    public void enabled(boolean enabled) {
    }

    /**
     * Every option reports itself as enabled.
     */
    @Override
    public boolean enabled() {
        return true;
    }
}
