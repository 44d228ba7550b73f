/*
 * Callback that receives an order detail response once it has loaded.
 */
package com.sytavel.obmeza.ui.orderdetail;

import com.sytavel.obmeza.bean.OrderDetailResponse;

public interface OrderDetailListener {

    void onOrderDetailLoaded(OrderDetailResponse data);

}
