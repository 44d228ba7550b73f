/*
 * Category page with a single root, category_info. Its subcategories are flattened into a list
 * that starts with the root, and their product counts are summed.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class Category_PageInfo extends CategoryPageBaseInfo {
    @Nullable
    public LinkedTreeMap<String, ArrayList<FilterBean>> filter = new LinkedTreeMap<>();
    @Nullable
    public Category_info category_info;
    public String direction_title;

    Category_PageInfo() {}

    @Override
    public ArrayList<CategoryItem> getCategoryData() {
        list.clear();
        // With no root, the result is one "All" item with id 0.
        if (category_info == null) {
            list.add(new CategoryItem(0, 0, "All", 0));
            return list;
        }
        // With children, the root id is taken from the first child's parent_id; without children,
        // the root keeps its id but is renamed "All".
        if (category_info.subCategory!=null&&category_info.subCategory.size()>0)category_info.id=category_info.subCategory.get(0).parent_id;
        else category_info.setName("All");
        int id = category_info.id;
        // The root item is its own parent, since both its id and its parent id are set to id.
        CategoryItem scs = new CategoryItem(id, id, category_info.getName(),0);
        list.add(scs);
        if (category_info.subCategory == null) return list;
        for (SubCategory sc : category_info.subCategory) {
            addSubCategory("" + id, sc);
        }
        return list;
    }

    @Override
    @Nullable
    public LinkedTreeMap<String, ArrayList<FilterBean>> getFilter() {
        return filter;
    }

    @Override
    public int getParentSubCategoryId() {
        return category_info!=null?category_info.id:0;
    }

    @Override
    public int getTotalCount() {
        // Sums product_count over direct subcategories only, and gives 0 when there is no root or
        // it has no children.
        int total_products = 0;
        if (category_info == null||category_info.subCategory ==null|| category_info.subCategory.size()==0)
            return total_products;
        for (SubCategory sc : category_info.subCategory) {
            total_products += sc.product_count;
        }
        return total_products;
    }

}
