/*
 * Category page whose category_info, or category_tree in the JSON, is a list of top-level
 * categories. getCategoryData flattens every root and its subtree into one list, and getTotalCount
 * sums the product counts of the direct subcategories.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class CategoryPageInfoArrival extends CategoryPageBaseInfo {
    @Nullable
    public LinkedTreeMap<String, ArrayList<FilterBean>> filter = new LinkedTreeMap<>();
    @SerializedName(value = "category_info", alternate = "category_tree")
    @Nullable
    public ArrayList<Category_info> category_info;

    CategoryPageInfoArrival() {}

    @Override
    public ArrayList<CategoryItem> getCategoryData() {
        list.clear();
        if (category_info==null)return list;

        for (int i = 0; i < category_info.size(); i++) {
            Category_info ci = category_info.get(i);
            // The root item's parent id is its position i in the list rather than a category id.
            CategoryItem ct = new CategoryItem(i,category_info.get(i).id, this.category_info.get(i).getName(), 0);
            list.add(ct);
            // Reconciles the root and its children: if the first child's parent_id differs from
            // ci.id, all children are reparented to ci.id. For example, ci.id 5 with children
            // holding parent 7 makes every child's parent 5. This changes the deserialized data.
            if (ci.subCategory !=null&&ci.subCategory.size()>0)if(ci.id!=ci.subCategory.get(0).parent_id){
                for (int j=0;j<ci.subCategory.size();j++){
                    ci.subCategory.get(j).parent_id=ci.id;
                }
            }else ci.id=ci.subCategory.get(0).parent_id;
            int id=ci.id;
                if (ci.subCategory != null) for (SubCategory scs : ci.subCategory) {
                    addSubCategory(""+  id, scs);
                }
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
        return 0;
    }

    @Override
    public int getTotalCount() {
        // Only direct subcategories are counted: a root with two children of 3 and 4 products adds
        // 7, and their own subcategories are ignored.
        int total_products = 0;
        if (category_info == null) return total_products;
        for (int i = 0; i < category_info.size(); i++) {
            if (category_info.get(i).subCategory ==null|| category_info.get(i).subCategory.size()==0)continue;
            for (SubCategory sc : category_info.get(i).subCategory) {
                total_products += sc.product_count;
            }
        }
        return total_products;
    }
}
