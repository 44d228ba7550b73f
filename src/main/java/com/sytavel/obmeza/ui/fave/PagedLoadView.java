package com.sytavel.obmeza.ui.fave;

import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

/**
 * The older fave screen as its FaveDataSource drives it: the page results and the load-more switch.
 */
public interface PagedLoadView extends NetworkBridge.Case<MsgListResp<SaveProductsResponse>> {
    void ctrlLoadMore(boolean enable);
}
