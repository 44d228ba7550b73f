/*
 * Flat node of a category tree holding its own id, parent id, top id and display name, with the
 * ids marked as the primary and foreign keys.
 */
package com.sytavel.obmeza.bean;

import common.ForeignKey;
import common.PrimaryKey;

public class CategoryItem {
    public CategoryItem(int parent_id, int id,String name,int topId) {
        this._id=id;
        this.parentId =parent_id;
        this.name=name;
        top_id=topId;
    }
    @PrimaryKey
    public int _id;
    @ForeignKey
    public int parentId;
    public int top_id;
    private String name;

    public String getName() {
        return name;
    }

}
