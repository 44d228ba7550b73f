/*
 * Fetches one page of a tab's vouchers and turns the response into list rows. getNetApi must run
 * before dealWithDataIo for the same request, because the page it stores decides whether the
 * expiring-soon block is rebuilt. Only the first tab's first page refreshes expireSoonInfo,
 * optionally swapping the expiring and regular lists; regular vouchers are stamped with the tab
 * index and added as rows.
 */
package com.sytavel.obmeza.ui.rewards;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.RewardsResponse;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

import api2.ApiServices;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 定义处理逻辑
 */

final class RewardsExecutorImpl implements RewardsExecutor {
    /**
     * Tab index this executor serves; 0 is the only tab with an expiring-soon block.
     */
    private final int frgPage;
    private final String voucherIds;
    private RewardsResponse.WillExpireInfoBean expireSoonInfo;
    private final RewardsBridge bridge;
    /**
     * Page of the most recent request, set by getNetApi.
     */
    private int currentPage;

    RewardsExecutorImpl(RewardsBridge dis, int page, String voucherIds) {
        bridge = dis;
        frgPage = page;
        this.voucherIds = voucherIds;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public RewardsResponse.WillExpireInfoBean getExpireSoonInfo() {
        return expireSoonInfo;
    }

    @Override
    public Observable<RewardsResponse> getNetApi(int page, int lastPage, long totalCount) {
        currentPage = page;
        return ApiServices.getAccountService().getUserVouchers(frgPage, voucherIds, page, lastPage);
    }

    @Override
    public NetworkBridge.Result<RewardsResponse> getResultCallBack() {
        return bridge;
    }

    @Override
    public void dealWithDataIo(@NotNull RewardsResponse response, @NonNull List<Mapping> mappings) {
        // The expiring-soon block is only built for the first page of the first tab
        if (frgPage == 0 && currentPage == 1) {
            // With no expiring vouchers the block is cleared, so a later first-page reload drops a
            // stale one; later pages leave it unchanged.
            if (null != response.expire_soon && null != response.expire_soon.vouchers && response.expire_soon.vouchers.size() > 0) {
                // Counted before any swap, so it stays the number of expiring vouchers; e.g. 3
                // expiring and 10 regular with swap on gives mRealSize 3, a 10-item expiring list
                // and 3 regular rows.
                response.expire_soon.mRealSize = response.expire_soon.vouchers.size();
                if (bridge.isSwapExpiringVouchers()) {
                    List<Voucher> vouchers = response.expire_soon.vouchers;
                    response.expire_soon.vouchers = response.vouchers;
                    response.vouchers = vouchers;
                }
                // Checked again because after a swap this list is the former regular list, which
                // may be null or empty.
                if (null != response.expire_soon.vouchers && response.expire_soon.vouchers.size() > 0) {
                    for (Voucher item : response.expire_soon.vouchers) {
                        item.mFrgPage = frgPage;
                    }
                }
                expireSoonInfo = response.expire_soon;
            } else
                expireSoonInfo = null;
        }
        if (null != response.vouchers && !response.vouchers.isEmpty()) {
            for (Voucher item : response.vouchers) {
                item.mFrgPage = frgPage;
            }
            MappingUtil.put(mappings, response.vouchers, NormalRewardsViewHolder.class);
        }
    }
}
