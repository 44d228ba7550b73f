package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListInfo implements Serializable{

    public ArrayList<OrderItemBean> items;
    public long event_id;
//    type=1 代表是 订单状态区块  type=2 代表是aus订单状态区块  type=3  代表aus状态区块 状态之后 跳过余下逻辑
    public int type;

    public boolean has_feedback = false;

    public int is_old_order; //0:新订单 1:老订单
}
