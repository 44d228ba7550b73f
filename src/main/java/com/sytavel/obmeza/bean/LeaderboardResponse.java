/*
 * Holds one leaderboard page: a type code, its products, a banner, share info, tabs, related
 * boards and a sales description, each with a getter and setter. getMoreBean picks a single entry
 * out of the relations list.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.bean.leaderboard.LeaderBoarderTabBean;
import com.sytavel.obmeza.bean.leaderboard.LeaderboardBannerBean;
import com.sytavel.obmeza.bean.leaderboard.LeaderboardRelationsBean;

import java.util.List;

public class LeaderboardResponse {


    public int getType() {
        return type;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this object
     * too.
     */
    public List<LeaderProductBean> getProducts() {
        return products;
    }

    public ShareBeans getShare_info() {
        return share_info;
    }

    private int type;
    private List<LeaderProductBean> products;

    public LeaderboardBannerBean getBanner() {
        return banner;
    }

    private LeaderboardBannerBean banner;

    public List<LeaderBoarderTabBean> getTabs() {
        return tabs;
    }

    private ShareBeans share_info;
    private List<LeaderBoarderTabBean> tabs;
    private List<LeaderboardRelationsBean> relations;
    private String salesDesc;

    public List<LeaderboardRelationsBean> getRelations() {
        return relations;
    }

    /**
     * Returns the first non-null relation whose type is 0; for types [2, 0, 0] it returns the
     * entry at index 1. It returns null for a null or empty list, or when no non-null entry has
     * type 0.
     */
    public LeaderboardRelationsBean getMoreBean() {
        if (relations == null || relations.isEmpty()) {
            return null;
        }
        for (int i = 0; i < relations.size(); i++) {
            // Null entries are skipped instead of being dereferenced.
            if (relations.get(i) != null && relations.get(i).getType() == 0) {
                return relations.get(i);
            }

        }
        return null;
    }

    public String getSalesDesc() {
        return salesDesc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProducts(List<LeaderProductBean> products) {
        this.products = products;
    }

    public void setBanner(LeaderboardBannerBean banner) {
        this.banner = banner;
    }

    public void setShare_info(ShareBeans share_info) {
        this.share_info = share_info;
    }

    public void setTabs(List<LeaderBoarderTabBean> tabs) {
        this.tabs = tabs;
    }

    public void setRelations(List<LeaderboardRelationsBean> relations) {
        this.relations = relations;
    }

    public void setSalesDesc(String salesDesc) {
        this.salesDesc = salesDesc;
    }

}
