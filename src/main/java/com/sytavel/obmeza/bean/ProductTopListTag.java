package com.sytavel.obmeza.bean;

//        "tab_id": 1417,   tab_id   int  是 标签id
//        "tab_name": "Best Sellers in Baby Clothing Sets",   tab_name   字符串  是 标签名称
//        "tab_en_name": "Best Sellers in Baby Clothing Sets",   tab_en_name   字符串  是 英文名称
//        "rank_id": 8,   rank_id   long  是 榜单id
//        "rank_name": "Best Sellers",    榜单名称
//        "rank_en_name": "Best Sellers",
//         "rank_type": "a",是否可点击，a:非链接，b:链接，c:活动链接
//              "rank_en_type": "a"
//          "bg_color": "#FFFFFF",
//          "color": "#FFFFFF"
public class ProductTopListTag {
    /**
     * Field names match the JSON keys in the sample above, so renaming one stops it from being
     * filled.
     */
    private int tab_id;
    private String tab_name;
    private String tab_en_name;
    /**
     * rank_id is a long while tab_id is an int, following the sample's types.
     */
    private long rank_id;
    private String rank_name;
    private String rank_en_name;
    /**
     * Per the sample: "a" is not a link, "b" is a link, "c" is an activity link; rank_en_type
     * carries the same values.
     */
    private String rank_type;
    private String rank_en_type;
    /**
     * Both colours are hex strings such as "#FFFFFF".
     */
    private String bg_color;
    private String color;

    public String getBg_color() {
        return bg_color;
    }

    public String getColor() {
        return color;
    }

    public String getRank_en_name() {
        return rank_en_name;
    }

    public String getRank_en_type() {
        return rank_en_type;
    }

    public long getRank_id() {
        return rank_id;
    }

    public String getRank_name() {
        return rank_name;
    }

    public String getRank_type() {
        return rank_type;
    }

    public String getTab_en_name() {
        return tab_en_name;
    }

    public int getTab_id() {
        return tab_id;
    }

    public String getTab_name() {
        return tab_name;
    }


    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setRank_en_name(String rank_en_name) {
        this.rank_en_name = rank_en_name;
    }

    public void setRank_en_type(String rank_en_type) {
        this.rank_en_type = rank_en_type;
    }

    public void setRank_id(long rank_id) {
        this.rank_id = rank_id;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }

    public void setTab_en_name(String tab_en_name) {
        this.tab_en_name = tab_en_name;
    }

    public void setTab_id(int tab_id) {
        this.tab_id = tab_id;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }
}
