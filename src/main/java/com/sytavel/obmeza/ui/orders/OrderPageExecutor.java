/*
 * Network executor for paged order lists that also exposes an order status as an int.
 */
package com.sytavel.obmeza.ui.orders;

import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

public interface OrderPageExecutor extends NetworkExecutor<MsgListResp<OrderBean>> {
    int getOrderStatus();
}
