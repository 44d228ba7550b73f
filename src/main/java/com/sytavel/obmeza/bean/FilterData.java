/*
 * Holds a filter key, a chosen value string and a list of FilterBean candidates.
 */
package com.sytavel.obmeza.bean;

import java.util.ArrayList;

public class FilterData {

    public ArrayList<FilterBean> filterList;
    public String key;
    public String value;
}
