/*
 * Result callback for wallet history pages; WalletAct implements it, and the loader returns it.
 */
package com.sytavel.obmeza.ui.wallet;

import com.sytavel.obmeza.bean.WalletHistoryListInfo;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

public interface WalletView extends NetworkBridge.Case<WalletHistoryListInfo> {
}
