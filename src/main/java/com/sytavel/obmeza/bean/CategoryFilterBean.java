/*
 * Holds a category drill-down path of up to four levels, each with a navigation id and name and a
 * category id and name, where an id of -1 means the level is unset. Levels are filled from a
 * CategoriesBean or a FilterBeanList.NavigationGroup through setInData, either at an explicit
 * index or, through addNewLevelData, at the first level whose category id is still -1.
 * addInJsonObject and addInMap then write only the set fields into a caller's JSON object or map
 * under keys equal to the field names. copy takes an independent snapshot, so a path can be
 * extended without changing the original.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.utils.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFilterBean {
    /**
     * -1 is the unset sentinel that both export methods and addNewLevelData test, so a source id
     * that is really -1 reads the same as no value at this level.
     */
    private long first_navigation_id=-1;
    /**
     * Names have no sentinel: they stay null until a setter or setInData runs, and they are
     * exported only when StringUtils.isEmpty reports them as non-empty.
     */
    private String first_navigation_name;
    private long first_category_id=-1;
    private String first_category_name;
    private long second_navigation_id=-1;
    private String second_navigation_name;
    private long second_category_id=-1;
    private String second_category_name;
    private long third_navigation_id=-1;
    private String third_navigation_name;
    private long third_category_id=-1;
    private String third_category_name;
    private long fourth_navigation_id=-1;
    private String fourth_navigation_name;
    private long fourth_category_id=-1;
    private String fourth_category_name;
    /**
     * Export order is first to fourth level, navigation before category, and put replaces any
     * existing key of the same name in jo; a null jo returns with nothing written.
     */
    public void addInJsonObject(JSONObject jo){
        if (jo==null)return;
        try {
            if (first_navigation_id!=-1)jo.put("first_navigation_id",first_navigation_id);
            if (!StringUtils.isEmpty(first_navigation_name))jo.put("first_navigation_name",first_navigation_name);
            if (first_category_id!=-1)jo.put("first_category_id",first_category_id);
            if (!StringUtils.isEmpty(first_category_name))jo.put("first_category_name",first_category_name);
            if (second_navigation_id!=-1)jo.put("second_navigation_id",second_navigation_id);
            if (!StringUtils.isEmpty(second_navigation_name))jo.put("second_navigation_name",second_navigation_name);
            if (second_category_id!=-1)jo.put("second_category_id",second_category_id);
            if (!StringUtils.isEmpty(second_category_name))jo.put("second_category_name",second_category_name);
            if (third_navigation_id!=-1)jo.put("third_navigation_id",third_navigation_id);
            if (!StringUtils.isEmpty(third_navigation_name))jo.put("third_navigation_name",third_navigation_name);
            if (third_category_id!=-1)jo.put("third_category_id",third_category_id);
            if (!StringUtils.isEmpty(third_category_name))jo.put("third_category_name",third_category_name);
            if (fourth_navigation_id!=-1)jo.put("fourth_navigation_id",fourth_navigation_id);
            if (!StringUtils.isEmpty(fourth_navigation_name))jo.put("fourth_navigation_name",fourth_navigation_name);
            if (fourth_category_id!=-1)jo.put("fourth_category_id",fourth_category_id);
            if (!StringUtils.isEmpty(fourth_category_name))jo.put("fourth_category_name",fourth_category_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same selection rules as addInJsonObject; ids are autoboxed to Long, so readers of
     * the map must cast to Long rather than Integer.
     */
    public void addInMap(HashMap<String,Object> map){
        if (map==null)return;
        if (first_navigation_id!=-1)map.put("first_navigation_id",first_navigation_id);
        if (!StringUtils.isEmpty(first_navigation_name))map.put("first_navigation_name",first_navigation_name);
        if (first_category_id!=-1)map.put("first_category_id",first_category_id);
        if (!StringUtils.isEmpty(first_category_name))map.put("first_category_name",first_category_name);
        if (second_navigation_id!=-1)map.put("second_navigation_id",second_navigation_id);
        if (!StringUtils.isEmpty(second_navigation_name))map.put("second_navigation_name",second_navigation_name);
        if (second_category_id!=-1)map.put("second_category_id",second_category_id);
        if (!StringUtils.isEmpty(second_category_name))map.put("second_category_name",second_category_name);
        if (third_navigation_id!=-1)map.put("third_navigation_id",third_navigation_id);
        if (!StringUtils.isEmpty(third_navigation_name))map.put("third_navigation_name",third_navigation_name);
        if (third_category_id!=-1)map.put("third_category_id",third_category_id);
        if (!StringUtils.isEmpty(third_category_name))map.put("third_category_name",third_category_name);
        if (fourth_navigation_id!=-1)map.put("fourth_navigation_id",fourth_navigation_id);
        if (!StringUtils.isEmpty(fourth_navigation_name))map.put("fourth_navigation_name",fourth_navigation_name);
        if (fourth_category_id!=-1)map.put("fourth_category_id",fourth_category_id);
        if (!StringUtils.isEmpty(fourth_category_name))map.put("fourth_category_name",fourth_category_name);
    }
    /**
     * Only category ids are checked, so the depth is set by them: with levels one and two set, the
     * call becomes setInData(bean, 2). Once all four category ids are set, the call does nothing.
     */
    public void addNewLevelData(CategoriesBean bean){
        if (first_category_id==-1)setInData(bean,0);
        else if (second_category_id==-1)setInData(bean,1);
        else if (third_category_id==-1)setInData(bean,2);
        else if (fourth_category_id==-1)setInData(bean,3);
    }

    /**
     * Builds the new bean through the setters, field by field; ids are primitives and names are
     * immutable Strings, so later setter calls on either bean leave the other unchanged.
     */
    public CategoryFilterBean copy(){
        CategoryFilterBean bean=new CategoryFilterBean();

        bean.setFirst_category_id(first_category_id);
        bean.setFirst_category_name(first_category_name);
        bean.setFirst_navigation_id(first_navigation_id);
        bean.setFirst_navigation_name(first_navigation_name);
        bean.setSecond_category_id(second_category_id);
        bean.setSecond_category_name(second_category_name);
        bean.setSecond_navigation_id(second_navigation_id);
        bean.setSecond_navigation_name(second_navigation_name);
        bean.setThird_category_id(third_category_id);
        bean.setThird_category_name(third_category_name);
        bean.setThird_navigation_id(third_navigation_id);
        bean.setThird_navigation_name(third_navigation_name);
        bean.setFourth_category_id(fourth_category_id);
        bean.setFourth_category_name(fourth_category_name);
        bean.setFourth_navigation_id(fourth_navigation_id);
        bean.setFourth_navigation_name(fourth_navigation_name);
        return bean;
    }

    public long getFirst_category_id() {
        return first_category_id;
    }

    public String getFirst_category_name() {
        return first_category_name;
    }

    public long getFirst_navigation_id() {
        return first_navigation_id;
    }

    public String getFirst_navigation_name() {
        return first_navigation_name;
    }

    public long getFourth_category_id() {
        return fourth_category_id;
    }

    public String getFourth_category_name() {
        return fourth_category_name;
    }

    public long getFourth_navigation_id() {
        return fourth_navigation_id;
    }

    public String getFourth_navigation_name() {
        return fourth_navigation_name;
    }

    public long getSecond_category_id() {
        return second_category_id;
    }

    public String getSecond_category_name() {
        return second_category_name;
    }

    public long getSecond_navigation_id() {
        return second_navigation_id;
    }

    public String getSecond_navigation_name() {
        return second_navigation_name;
    }

    public long getThird_category_id() {
        return third_category_id;
    }

    public String getThird_category_name() {
        return third_category_name;
    }

    public long getThird_navigation_id() {
        return third_navigation_id;
    }

    public String getThird_navigation_name() {
        return third_navigation_name;
    }

    public void setFirst_category_id(long first_category_id) {
        this.first_category_id = first_category_id;
    }

    public void setFirst_category_name(String first_category_name) {
        this.first_category_name = first_category_name;
    }

    public void setFirst_navigation_id(long first_navigation_id) {
        this.first_navigation_id = first_navigation_id;
    }

    public void setFirst_navigation_name(String first_navigation_name) {
        this.first_navigation_name = first_navigation_name;
    }

    public void setFourth_category_id(long fourth_category_id) {
        this.fourth_category_id = fourth_category_id;
    }

    public void setFourth_category_name(String fourth_category_name) {
        this.fourth_category_name = fourth_category_name;
    }

    public void setFourth_navigation_id(long fourth_navigation_id) {
        this.fourth_navigation_id = fourth_navigation_id;
    }

    public void setFourth_navigation_name(String fourth_navigation_name) {
        this.fourth_navigation_name = fourth_navigation_name;
    }

    /**
     * An index of 0 to 3 selects levels one to four, and any other index leaves every field as it
     * was; bean is dereferenced only for 0 to 3.
     */
    public void setInData(CategoriesBean bean, int index){
        switch (index){
            case 0:
                first_navigation_id=bean.getNavigation_id();
                // The chained assignment stores the same track name as both the navigation name
                // and the category name of the level.
                first_navigation_name=first_category_name=bean.getTrackName();
                first_category_id =bean.getId();
                break;
            case 1:
                second_navigation_id=bean.getNavigation_id();
                second_navigation_name = second_category_name =bean.getTrackName();
                second_category_id =bean.getId();
                break;
            case 2:
                third_navigation_id=bean.getNavigation_id();
                third_navigation_name=third_category_name=bean.getTrackName();
                third_category_id=bean.getId();
                break;
            case 3:
                fourth_navigation_id=bean.getNavigation_id();
                fourth_navigation_name=fourth_category_name=bean.getTrackName();
                fourth_category_id=bean.getId();
                break;
        }
    }

    public void setSecond_category_id(long second_category_id) {
        this.second_category_id = second_category_id;
    }

    public void setSecond_category_name(String second_category_name) {
        this.second_category_name = second_category_name;
    }

    public void setSecond_navigation_id(long second_navigation_id) {
        this.second_navigation_id = second_navigation_id;
    }

    public void setSecond_navigation_name(String second_navigation_name) {
        this.second_navigation_name = second_navigation_name;
    }

    public void setThird_category_id(long third_category_id) {
        this.third_category_id = third_category_id;
    }

    public void setThird_category_name(String third_category_name) {
        this.third_category_name = third_category_name;
    }

    public void setThird_navigation_id(long third_navigation_id) {
        this.third_navigation_id = third_navigation_id;
    }

    public void setThird_navigation_name(String third_navigation_name) {
        this.third_navigation_name = third_navigation_name;
    }
    /**
     * Uses the same level layout as the CategoriesBean overload, but the group's own id becomes
     * the navigation id and its getCategory_id the category id.
     */
    public void setInData(FilterBeanList.NavigationGroup bean, int index){
        switch (index){
            case 0:
                first_navigation_id=bean.getId();
                // One name fills both name fields, so the two stay equal until a name setter
                // changes one of them.
                first_navigation_name=first_category_name=bean.getName();
                first_category_id =bean.getCategory_id();
                break;
            case 1:
                second_navigation_id=bean.getId();
                second_navigation_name = second_category_name =bean.getName();
                second_category_id =bean.getCategory_id();
                break;
            case 2:
                third_navigation_id=bean.getId();
                third_navigation_name=third_category_name=bean.getName();
                third_category_id=bean.getCategory_id();
                break;
            case 3:
                fourth_navigation_id = bean.getId();
                fourth_navigation_name = fourth_category_name = bean.getName();
                fourth_category_id = bean.getCategory_id();
                break;
        }
    }
}
