/*
 * View callback for voucher results that also decides whether expiring and regular voucher lists
 * swap.
 */
package com.sytavel.obmeza.ui.rewards;

import com.sytavel.obmeza.bean.RewardsResponse;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

/**
 * 定义和视图交互接口
 */
public interface RewardsBridge extends NetworkBridge.Case<RewardsResponse> {
    boolean isSwapExpiringVouchers();
}
