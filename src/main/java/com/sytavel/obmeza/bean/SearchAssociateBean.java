/*
 * Serializable holder for a search query and its down_tips strings, with plain getters and
 * setters.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.List;

public class SearchAssociateBean implements Serializable {
    private String query;
    private List<String> down_tips;

    public void setQuery(String query) {
        this.query = query;
    }

    public void setDown_tips(List<String> down_tips) {
        this.down_tips = down_tips;
    }

    public String getQuery() {
        return query;
    }

    public List<String> getDown_tips() {
        return down_tips;
    }

}
