/*
 * Constants for an event-check result: five int status codes, 0 through 4, and a nested class of
 * string key constants. The class holds no instance state.
 */
package com.sytavel.obmeza.bean;

public class CheckEventResultBean {
    public static final int Status_CannotBuy = 0;           //0: 无法进行购买
    public static final int Status_HasComment = 1;          //1：已经评论
    public static final int Status_NotDeliveried = 2;       //2：未签收
    public static final int Status_AlreadyBuy = 3;          //3：已经购买过了
    public static final int Status_OK = 4;                  //4：可以进行购买


    public static class T_CheckEventReuslt {
        public static final String HasComment = "data_has_comment";
        public static final String OrderID = "data_order_id";
        public static final String Data = "data";
        public static final String Type = "type";
        public static final String ProductID = "data_product_id";
        public static final String ProductIcon = "data_product_icon";
    }

}
