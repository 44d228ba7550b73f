/*
 * Extends ProductPojo for a saved product with stock-change hints. Gson fills the option field
 * from the "options" key.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveProductsResponse extends ProductPojo {

    private static final long serialVersionUID = -6168524354306072318L;
    public int changeoption; // 标记 0:库存显示,1：沒库存需要換顏色,2:沒库存需要換尺碼（有投票的）

    public String changeName; //沒库存仍然顯示  文件
    public String option_name; //如果沒库存且僅僅有tips
    public float origin_save_price;

    @SerializedName("options")
    public List<Option> option; // 商品visibility is "1"
}
