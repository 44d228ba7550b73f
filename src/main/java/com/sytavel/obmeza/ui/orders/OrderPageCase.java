/*
 * Binds the network bridge's case contract to paged responses of order beans.
 */
package com.sytavel.obmeza.ui.orders;

import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderBean;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

public interface OrderPageCase extends NetworkBridge.Case<MsgListResp<OrderBean>> {}
