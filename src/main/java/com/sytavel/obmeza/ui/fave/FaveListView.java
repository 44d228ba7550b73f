package com.sytavel.obmeza.ui.fave;

import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

/**
 * The fave list screen as its FaveDataSource drives it: the page results, plus the list controls
 * the screen offers for retrying and paging.
 */
public interface FaveListView extends NetworkBridge.Case<MsgListResp<SaveProductsResponse>> {
    void onLoadingRetry();

    void onRetry();

    void ctrlLoadMore(boolean enable);
}
