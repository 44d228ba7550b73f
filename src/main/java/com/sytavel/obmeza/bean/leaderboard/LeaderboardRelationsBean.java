package com.sytavel.obmeza.bean.leaderboard;

import com.sytavel.obmeza.bean.LeaderProductBean;

import java.util.List;

/**
 * Another ranking shown under the current one, with its first products. type 0 marks the "more of
 * this ranking" row; a positive type adds a "more" cell after the products.
 */
public class LeaderboardRelationsBean {
    private long id;
    private int tab_id;
    private int type;
    private String title;
    private String exposeTitle;
    private String text;
    private List<LeaderProductBean> products;

    public long getId() {
        return id;
    }

    public int getTab_id() {
        return tab_id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getExposeTitle() {
        return exposeTitle;
    }

    public String getText() {
        return text;
    }

    public List<LeaderProductBean> getProducts() {
        return products;
    }
}
