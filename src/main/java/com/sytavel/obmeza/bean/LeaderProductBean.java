/*
 * Extends ProductBean with leaderboard figures: seven-day sales, popularity, sort position, star
 * rating, review count and favorite count, plus a footer marker. The marker is an int, and only
 * the value 1 means footer.
 */
package com.sytavel.obmeza.bean;

public class LeaderProductBean extends ProductBean {

    private int seven_days_sale_num;
    private String popular;
    private int sort;
    private float star;
    private int review_num;
    private int favorite_num;

    /**
     * 是否是尾部的空白item 这个类中直接写死
     */
    private int isFooter = 0;

    public int getSeven_days_sale_num() {
        return seven_days_sale_num;
    }

    public String getPopular() {
        return popular;
    }

    public int getSort() {
        return sort;
    }

    public float getStar() {
        return star;
    }

    public int getReview_num() {
        return review_num;
    }

    /**
     * Reads favorite_num, although the accessor names use the spelling favourite.
     */
    public int getFavourite_num() {
        return favorite_num;
    }

    public int getIsFooter() {
        return isFooter;
    }

    /**
     * Overrides the ProductBean setter by writing the inherited is_favorite field directly;
     * getIs_favorite reads that same field.
     */
    @Override
    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setSeven_days_sale_num(int seven_days_sale_num) {
        this.seven_days_sale_num = seven_days_sale_num;
    }

    public void setPopular(String popular) {
        this.popular = popular;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public void setReview_num(int review_num) {
        this.review_num = review_num;
    }

    public void setFavourite_num(int favorite_num) {
        this.favorite_num = favorite_num;
    }

    /**
     * Stores any int as given; only 1 makes isFooter() true, so the default 0 and every other
     * value give false.
     */
    public void setFooter(int footer) {
        isFooter = footer;
    }

    public boolean isFooter() {
        return isFooter == 1;
    }
}
