/*
 * Paging source for wallet history that also exposes the current page number and whether loading
 * has reached its end.
 */
package com.sytavel.obmeza.ui.wallet;

import com.sytavel.obmeza.bean.WalletHistoryListInfo;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

public interface WalletHistoryPager extends NetworkExecutor<WalletHistoryListInfo> {
    int getPage();

    boolean isEnd();
}
