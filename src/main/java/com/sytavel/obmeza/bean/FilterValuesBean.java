/*
 * Holds one filter option: its value as an untyped Object, an id, an optional color string and
 * flag, and a selection flag.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.Expose;

public class FilterValuesBean {

    public String color;
    public boolean isColor;
    /**
     * This annotation only matters to a Gson built with excludeFieldsWithoutExposeAnnotation,
     * which would then skip isSelected when both reading and writing.
     */
    @Expose(serialize = false, deserialize = false)
    public boolean isSelected = false;
    private int id;
    private Object value;

    public FilterValuesBean(Object value) {
        super();
        this.value = value;
    }

    public boolean isColor() {
        return isColor;
    }

    /**
     * Returns this, so the call can be chained right after the constructor.
     */
    public FilterValuesBean setIsColor(boolean isColor) {
        this.isColor = isColor;
        return this;
    }

    public String getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public Object getValue() {
        return value;
    }

    /**
     * value must be non-null here, because toString is called on it directly.
     */
    public String getValueString() {
        return value.toString();
    }

    public void setId(int id) {
        this.id = id;
    }

}
