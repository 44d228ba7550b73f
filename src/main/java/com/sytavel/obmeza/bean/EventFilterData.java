package com.sytavel.obmeza.bean;

import com.google.gson.internal.LinkedTreeMap;
import com.sytavel.obmeza.base.EmptySerializable;

import java.util.ArrayList;
import java.util.List;

public class EventFilterData extends EmptySerializable {

    private final LinkedTreeMap<String, ArrayList<FilterBean>> filterObjData = new LinkedTreeMap<>();
    private final LinkedTreeMap<String, String> filterKey = new LinkedTreeMap<>();
    private int sortValue;
    private int applyLValue;
    private int applyRValue;

    public EventFilterData() {
    }

    public void clearFilter() {
        filterObjData.clear();
        filterKey.clear();
        sortValue = 0;
        applyLValue = 0;
        applyRValue = 0;
    }

    public int getApplyLValue() {
        return applyLValue;
    }

    public int getApplyRValue() {
        return applyRValue;
    }

    public LinkedTreeMap<String, String> getFilterKey() {
        return filterKey;
    }

    public LinkedTreeMap<String, ArrayList<FilterBean>> getFilterObjData() {
        return filterObjData;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setApplyLValue(int applyLValue) {
        this.applyLValue = applyLValue;
    }

    public void setApplyRValue(int applyRValue) {
        this.applyRValue = applyRValue;
    }

    /**
     * Stores the server's own option lists rather than copies, so clearing isSelected here also
     * changes the beans in data; the cast throws if getValues returns a list that is not an
     * ArrayList.
     */
    public void setFilterData(FilterBeanList data) {
        filterObjData.clear();
        filterKey.clear();
        if (data != null && data.getFilters() != null) {
            for (FilterBeanList.FiltersBean filterItem : data.getFilters()) {
                ArrayList<FilterBean> values = (ArrayList<FilterBean>) filterItem.getValues();
                for (int i = 0, tI = values.size(); i < tI; i++) {
                    if (values.get(i) == null) continue;
                    values.get(i).isSelected = false;
                }
                // A repeated group key replaces the earlier list and name.
                filterObjData.put(filterItem.getKey(), values);
                filterKey.put(filterItem.getKey(), filterItem.getName());
            }
        }
        // sortValue changes only when sort types are present; otherwise it keeps its earlier
        // value. Existing isSelected flags on sort types are never cleared here.
        if (data != null && data.getSort_types() != null && data.getSort_types().size() > 0) {
            List<Sort> sortTypes = data.getSort_types();
            sortValue = data.getDefault_sort_type();
            for (int i = 0; i < sortTypes.size(); i++) {
                if (sortValue == sortTypes.get(i).key) {
                    sortTypes.get(i).isSelected = true;
                }
            }
        }
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }
}
