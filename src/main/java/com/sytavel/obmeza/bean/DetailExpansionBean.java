/*
 * Wraps a list of DetailExpansionContentBean entries; getContent hands back the stored list
 * itself, so edits through it change this bean.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;

import java.util.List;

public class DetailExpansionBean extends EmptySerializable {

    private List<DetailExpansionContentBean> content;

    public List<DetailExpansionContentBean> getContent() {
        return content;
    }

    public void setContent(List<DetailExpansionContentBean> content) {
        this.content = content;
    }
}
