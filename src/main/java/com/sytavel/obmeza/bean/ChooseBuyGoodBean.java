/*
 * Serializable record of a bought product that is passed between screens as an intent extra.
 * getOption flattens its option list into one display string.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseBuyGoodBean implements Serializable{
    private static final long serialVersionUID = -4465854302949227483L;

    public ArrayList<Option> option = new ArrayList<Option>();

    public long sku_id;
    public String product_name;
    public String icon;
    public String product_price;

    public int has_comment;
    public int product_id;
    public int order_id;

    /**
     * Joins each option as name:value and separates them with commas, for example
     * Color:Red,Size:M. An empty option list gives an empty string.
     */
    public String getOption(){
        StringBuilder builder  = new StringBuilder();
        for(Option o:option){
            if(!builder.toString().isEmpty()){
                builder.append(",");
            }
            builder.append(o.getOption_name());
            builder.append(":");
            builder.append(o.getOption_value());
        }
        return builder.toString();
    }
}
