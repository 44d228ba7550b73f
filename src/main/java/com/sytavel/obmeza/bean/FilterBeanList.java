/*
 * Models a category listing payload: the category tree, filter groups and their values, price
 * bounds, sort options, navigation groups, a newcomer block and a result total. The class holds no
 * logic, so every value is stored and returned exactly as it was deserialized or set. Nested types
 * describe a sub-category label, a navigation entry and one filter group with its selectable
 * values.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.ui.home.bean.HomeSnackbarBean;

import java.util.ArrayList;
import java.util.List;

public class FilterBeanList {
    /**
     * Gson reads this list from either the categories key or category_tree and writes it back
     * under categories. It starts as an empty list, so callers get no categories rather than null
     * when neither key is present; an explicit JSON null still replaces it with null.
     */
    @SerializedName(alternate = "category_tree", value = "categories")
    private List<CategoriesBean> categories = new ArrayList<>();

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    /**
     * These fields carry no rename annotation, so their snake_case names are also their JSON keys.
     */
    private CategorySonName category_son_name;
    private int default_sort_type;
    /**
     * filterKeys and filters hold the same element type, and nothing in this class links or syncs
     * the two lists.
     */
    private ArrayList<FiltersBean> filterKeys;
    private ArrayList<FiltersBean> filters;
    private int is_navigation_relation_category;
    /**
     * Price bounds are floats and stay 0 when the keys are absent.
     */
    private float max_price;
    private float min_price;
    private List<NavigationGroup> navigation_group;
    private HomeSnackbarBean newcomer_info;
    /**
     * Typed as Object, so Gson fills it with its generic form (a map, list, string, number or
     * boolean) instead of a typed bean.
     */
    private Object page_category_banner;
    /**
     * The wildcard element type leaves each element's shape to the JSON; Gson turns each element
     * into a generic map, list or primitive.
     */
    private List<?> selected_filters;
    private String selected_sort_type;
    private List<Sort> sort_types;
    private int style_type;
    private int total;

    public CategorySonName getCategory_son_name() {
        return category_son_name;
    }

    public void setCategory_son_name(CategorySonName category_son_name) {
        this.category_son_name = category_son_name;
    }

    public int getDefault_sort_type() {
        return default_sort_type;
    }

    public void setDefault_sort_type(int default_sort_type) {
        this.default_sort_type = default_sort_type;
    }

    public ArrayList<FiltersBean> getFilterKeys() {
        return filterKeys;
    }

    public void setFilterKeys(ArrayList<FiltersBean> filterKeys) {
        this.filterKeys = filterKeys;
    }

    public ArrayList<FiltersBean> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<FiltersBean> filters) {
        this.filters = filters;
    }

    public int getIs_navigation_relation_category() {
        return is_navigation_relation_category;
    }

    public void setIs_navigation_relation_category(int is_navigation_relation_category) {
        this.is_navigation_relation_category = is_navigation_relation_category;
    }

    public float getMax_price() {
        return max_price;
    }

    public void setMax_price(float max_price) {
        this.max_price = max_price;
    }

    public float getMin_price() {
        return min_price;
    }

    public void setMin_price(float min_price) {
        this.min_price = min_price;
    }

    public List<NavigationGroup> getNavigation_group() {
        return navigation_group;
    }

    public void setNavigation_group(List<NavigationGroup> navigation_group) {
        this.navigation_group = navigation_group;
    }

    /**
     * There is no setter for newcomer_info, so it is only filled through deserialization.
     */
    public HomeSnackbarBean getNewcomerInfo() {
        return newcomer_info;
    }

    public Object getPage_category_banner() {
        return page_category_banner;
    }

    public void setPage_category_banner(Object page_category_banner) {
        this.page_category_banner = page_category_banner;
    }

    public List<?> getSelected_filters() {
        return selected_filters;
    }

    public void setSelected_filters(List<?> selected_filters) {
        this.selected_filters = selected_filters;
    }

    public String getSelected_sort_type() {
        return selected_sort_type;
    }

    public void setSelected_sort_type(String selected_sort_type) {
        this.selected_sort_type = selected_sort_type;
    }

    public List<Sort> getSort_types() {
        return sort_types;
    }

    public void setSort_types(List<Sort> sort_types) {
        this.sort_types = sort_types;
    }

    public int getStyle_type() {
        return style_type;
    }

    public void setStyle_type(int style_type) {
        this.style_type = style_type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Non-static inner class, so code that constructs it directly needs an enclosing
     * FilterBeanList instance; it holds a name and a description name.
     */
    public class CategorySonName {
        private String description_name;
        private String name;

        public String getDescription_name() {
            return description_name;
        }

        public void setDescription_name(String description_name) {
            this.description_name = description_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Static nested entry that holds its own long id and name alongside a long category_id.
     */
    public static class NavigationGroup {
        private long category_id;
        private long id;
        private String name;

        public long getCategory_id() {
            return category_id;
        }

        public void setCategory_id(long category_id) {
            this.category_id = category_id;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One filter group: id, key, name and type as strings, plus its selectable values as
     * FilterBean entries.
     */
    public static class FiltersBean {

        private String id;
        private String key;
        private String name;
        private String type;
        /**
         * Left as Object, so whatever JSON form updated_at has comes through untyped.
         */
        private Object updated_at;
        private List<FilterBean> values;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(Object updated_at) {
            this.updated_at = updated_at;
        }

        public List<FilterBean> getValues() {
            return values;
        }

        public void setValues(List<FilterBean> values) {
            this.values = values;
        }
    }

}
