/*
 * Abstract base for deserialized category page responses, holding paging counts, sort options,
 * product items and filter keys. @SerializedName alternates let one class read either spelling of
 * a key. Subclasses flatten their category tree into the shared list through getCategoryData,
 * calling addSubCategory to append each subtree.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public abstract class CategoryPageBaseInfo {
    private PriceFilter price;
    /**
     * Filled from either the "totalCount" key or the "total" key.
     */
    @SerializedName(value = "totalCount", alternate = "total")
    public int totalCount;
    public int total_page;
    public float current_page;
    /**
     * Shared output buffer: each getCategoryData clears and refills this same instance, so a list
     * returned earlier changes on the next call.
     */
    ArrayList<CategoryItem> list = new ArrayList<>();
    @SerializedName(value = "sort", alternate = "sort_types")
    public ArrayList<Sort> sort = new ArrayList<>();
    @Nullable
    public ArrayList<ProductPojo> items = new ArrayList<>();

    CategoryPageBaseInfo() {}

    @Nullable
    public String[] getFilterkeys() {
        return filterkeys;
    }

    @Nullable
    private String[] filterkeys;

    public PriceFilter getPrice() {
        return price;
    }

    /**
     * Adds the node and then recurses into each child, giving preorder. Every item takes the
     * node's own parent_id, and its top id is fixed at 0.
     */
    void addSubCategory(String parent_id, SubCategory scs){

        CategoryItem cl;

        cl=new CategoryItem(scs.parent_id,scs.id,scs.name,0);
        list.add(cl);
        if (scs.subCategory != null)
        for (SubCategory scss : scs.subCategory) {
           addSubCategory(","+ cl._id,scss);
        }
    }

    public class Category_info{
        public int id;
        public int top_id;
        public String direction_title;
        @SerializedName(value = "subCategory",alternate = "son_categorys")
        public ArrayList<SubCategory> subCategory = new ArrayList<>();
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
    public class SubCategory {
        @SerializedName(value = "subCategory",alternate = "son_categorys")
        ArrayList<SubCategory> subCategory = new ArrayList<>();
        int parent_id;
        int top_id;
        public int id;
        private String name;
        int product_count;
        String url;

        public String getName() {
            return name;
        }
    }

    public class PriceFilter {
        private float start_price;
        private float end_price;

        public float getEnd_price() {
            return end_price;
        }

        public float getStart_price() {
            return start_price;
        }

        /**
         * Takes int and widens it to float, so fractional prices cannot be set here.
         */
        public void setEnd_price(int end_price) {
            this.end_price = end_price;
        }

        public void setStart_price(int start_price) {
            this.start_price = start_price;
        }
    }


    /**
     * Subclasses derive the flat list, the parent id, the filter map and the product total from
     * their own category fields.
     */
    public abstract ArrayList<CategoryItem> getCategoryData();
    public abstract int getParentSubCategoryId();
    public abstract LinkedTreeMap<String, ArrayList<FilterBean>> getFilter();
    public abstract int getTotalCount();
}
