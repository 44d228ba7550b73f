/*
 * Carries one ranking entry's category id and name, its ranking id and title, and a reference id
 * through plain getters and setters.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime computes one from the class shape; adding or
 * changing fields stops older serialized instances from being read.
 */
public class LeaderExposeBean implements Serializable {

    private int category_id;
    private long ranking_id;
    private String ranking_title;
    private long ref_id;
    private String category_name;

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public long getRanking_id() {
        return ranking_id;
    }

    public String getRanking_title() {
        return ranking_title;
    }

    public long getRef_id() {
        return ref_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setRanking_id(long ranking_id) {
        this.ranking_id = ranking_id;
    }

    public void setRanking_title(String ranking_title) {
        this.ranking_title = ranking_title;
    }

    public void setRef_id(long ref_id) {
        this.ref_id = ref_id;
    }

}
