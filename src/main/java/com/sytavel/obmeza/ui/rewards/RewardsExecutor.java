/*
 * Exposes the voucher request executor, plus the last requested page number and the latest
 * expiring-soon block.
 */
package com.sytavel.obmeza.ui.rewards;

import com.sytavel.obmeza.bean.RewardsResponse;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

/**
 * 对外 Executor 公开数据
 */
public interface RewardsExecutor extends NetworkExecutor<RewardsResponse> {
    int getCurrentPage();

    RewardsResponse.WillExpireInfoBean getExpireSoonInfo();
}
